/*
 * Adds nothing of its own; all behaviour comes from BalancerRegistry.
 */
package app.balancer;

import app.balancing.BalancerRegistry;

public final class PickFirstRegistry extends BalancerRegistry {
}
