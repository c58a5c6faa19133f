/*
 * Reports the connection state as a flag under the NETWORK_STATUS code.
 */
package com.valbetec.app.message;

public class NetworkMessage extends BaseMessage {
    public boolean connect;

    public NetworkMessage(boolean connect) {
        this.connect = connect;
        this.what = MessageType.NETWORK_STATUS;
    }
}
