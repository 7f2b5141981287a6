// Stand-in for the consent SDK's marker type (outside code) that AdConfig's constructor takes; always
// passed as null.
package app.ads;

public final class AdAnimations {
    private AdAnimations() {
    }
}
