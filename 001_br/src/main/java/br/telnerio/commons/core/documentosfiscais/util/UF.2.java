package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import unnamed.iIIiiiiiiIIiiI;

public class UF {

    public static String getCodigoIBGE(String sigla) throws UnicoMensagemUsuarioException {
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }

        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }

        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }

        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }

        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }

        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        if (sigla.equals(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
            return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
        }
        throw new UnicoMensagemUsuarioException(
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
    }
}
