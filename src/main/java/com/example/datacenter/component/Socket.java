package com.example.datacenter.component;

/**
 * CPU socket generations.
 */
public enum Socket {
    // AMD
    SOCKET_939, SOCKET_940, SOCKET_AM2, SOCKET_AM2_PLUS,
    SOCKET_AM3, SOCKET_AM3_PLUS, SOCKET_AM4, SOCKET_AM5,

    // Intel
    LGA775, LGA1366, LGA1156, LGA1155, LGA1150, LGA1151_V1, LGA1151_V2,
    LGA1200, LGA1700, LGA1851,

    // Server
    SOCKET_F_1207, SOCKET_G34, SOCKET_SP3, SOCKET_SP5,
    LGA771, LGA1366_XEON, LGA2011, LGA2011_3, LGA3647, LGA4189, LGA4677,

    // Legacy
    SOCKET_5, SOCKET_7, SUPER_SOCKET_7, SOCKET_8, SLOT_1, SLOT_2, SLOT_A,
    SOCKET_370, SOCKET_A, SOCKET_423, SOCKET_478, SOCKET_603, SOCKET_604,
    PAC418, PAC611,
    SOCKET_754, SOCKET_1207_FX;

    /**
     * A CPU seats only in its matching socket, the one exception being a 603-pin CPU, which also
     * fits a 604 board. Not the other way round: a 604 won't drop into a 603.
     */
    public boolean fits(Socket board) {
        // One-way: the receiver is the CPU's socket and the argument is the board's, so a
        // SOCKET_603 CPU fits a SOCKET_604 board but not the reverse.
        return this == board || (this == SOCKET_603 && board == SOCKET_604);
    }
}
