// Stand-in for a load-balancer registry base of a networking library (outside code): no members are used.
package app.balancing;

public class BalancerRegistry {
}
