// Stand-in for Common Network's Side: which side a packet arrived on.
package commonnetwork.networking.data;

public enum Side { CLIENT, SERVER }
