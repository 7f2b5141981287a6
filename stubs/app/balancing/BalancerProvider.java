// Stand-in for a load-balancer provider base of a networking library (outside code).
package app.balancing;

public abstract class BalancerProvider {
    public abstract String getPolicyName();

    public abstract int getPriority();

    public abstract boolean isAvailable();
}
