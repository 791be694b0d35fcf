/*
 * Maps each Socket constant to the label shown to players through one switch expression.
 */
package com.example.datacenter.util;

import com.example.datacenter.component.Socket;

public final class SocketFormat {

    private SocketFormat() {
    }

    public static String format(Socket socket) {
        // A switch expression over an enum with no default must name every constant, so adding a
        // Socket constant stops this from compiling until a label is added here; a null socket
        // throws NullPointerException.
        return switch (socket) {
            // AMD Socket 940 / 939
            case SOCKET_940 -> "Socket 940";
            case SOCKET_939 -> "Socket 939";
            // AMD AM2 / AM2+
            case SOCKET_AM2 -> "AM2";
            case SOCKET_AM2_PLUS -> "AM2+";
            // AMD AM3 / AM3+
            case SOCKET_AM3 -> "AM3";
            case SOCKET_AM3_PLUS -> "AM3+";
            // AMD AM4 / AM5
            case SOCKET_AM4 -> "AM4";
            case SOCKET_AM5 -> "AM5";
            // Intel consumer
            case LGA775 -> "LGA775";
            case LGA1366 -> "LGA1366";
            case LGA1156 -> "LGA1156";
            case LGA1155 -> "LGA1155";
            case LGA1150 -> "LGA1150";
            // Constants that share a socket name get a suffix so their labels stay distinct, as
            // with the two LGA1151 entries and the Xeon variant of LGA1366.
            case LGA1151_V1 -> "LGA1151 (Gen 1)";
            case LGA1151_V2 -> "LGA1151 (Gen 2)";
            case LGA1200 -> "LGA1200";
            case LGA1700 -> "LGA1700";
            case LGA1851 -> "LGA1851";
            // AMD servers
            case SOCKET_F_1207 -> "Socket F (1207)";
            case SOCKET_G34 -> "Socket G34";
            case SOCKET_SP3 -> "Socket SP3";
            case SOCKET_SP5 -> "Socket SP5";
            // Intel servers
            case LGA771 -> "LGA771";
            case LGA1366_XEON -> "LGA1366 (Xeon)";
            case LGA2011 -> "LGA2011";
            // An underscore suffix in a constant name becomes a hyphen in the label, as LGA2011_3
            // shows.
            case LGA2011_3 -> "LGA2011-3";
            case LGA3647 -> "LGA3647";
            case LGA4189 -> "LGA4189";
            case LGA4677 -> "LGA4677";
            // Retro
            case SOCKET_5 -> "Socket 5";
            case SOCKET_7 -> "Socket 7";
            case SUPER_SOCKET_7 -> "Super Socket 7";
            case SOCKET_8 -> "Socket 8";
            case SLOT_1 -> "Slot 1";
            case SLOT_2 -> "Slot 2";
            case SLOT_A -> "Slot A";
            case SOCKET_370 -> "Socket 370";
            case SOCKET_A -> "Socket A (462)";
            case SOCKET_423 -> "Socket 423";
            case SOCKET_478 -> "Socket 478";
            case SOCKET_603 -> "Socket 603";
            case SOCKET_604 -> "Socket 604";
            case PAC418 -> "PAC418";
            case PAC611 -> "PAC611";
            case SOCKET_754 -> "Socket 754";
            case SOCKET_1207_FX -> "Socket 1207 FX";
        };
    }
}
