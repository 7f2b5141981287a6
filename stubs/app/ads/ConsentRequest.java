// Stand-in for the consent SDK's request parameters and their builder (outside code).
package app.ads;

public final class ConsentRequest {
    private final boolean personalized;

    private ConsentRequest(Builder builder) {
        this.personalized = builder.personalized;
    }

    public static final class Builder {
        private boolean personalized;

        public Builder setPersonalized(boolean personalized) {
            this.personalized = personalized;
            return this;
        }

        public ConsentRequest build() {
            return new ConsentRequest(this);
        }
    }
}
