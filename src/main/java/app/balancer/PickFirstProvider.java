package app.balancer;

import app.balancing.BalancerProvider;

/**
 * Provider named "pick_first" with priority 5.
 */
public final class PickFirstProvider extends BalancerProvider {

    /**
     * Name, priority and availability are constants, the same for every instance.
     */
    @Override
    public String getPolicyName() {
        return "pick_first";
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
