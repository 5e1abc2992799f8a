package norrania.sensibility;

import norrania.LCKB.interface_LexAccessible;

/**
 * marker interface bringing together sense and Lex
 */
public interface interface_moo extends interface_senseAssignable,
    interface_LexAccessible {
}
