package app.balancer;

import app.balancing.BalancerProvider;

/**
 * Provider named "pick_first" with priority 5.
 */
public final class PickFirstProvider extends BalancerProvider {

    /**
     * Name, priority and default flag are constants, the same for every instance.
     */
    @Override
    public String getName() {
        return "pick_first";
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public boolean isDefault() {
        return true;
    }
}
