/*
 * Holds a BB error reply in one of three shapes and turns them into a single list of ItemErroBB.
 * The shapes are a Portuguese item list (erros), an English item list (errors), or a flat error,
 * message and statusCode triple. possuiErro reports whether any shape has content. getErros merges
 * them into one list, and the flat error wins over both lists. getMensagemUsuario turns that
 * merged list into text for the user.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.erros.ItemErroBB;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.erros.ItemErroBBEn;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.erros.ItemErroBBPt;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class BBResponse extends UniRestResponse {

    /**
     * Portuguese-keyed items; they are used ahead of errors when both lists are set.
     */
    private List<ItemErroBBPt> erros;

    private List<ItemErroBBEn> errors;

    private String error;

    private String message;

    private int statusCode;

    public List<ItemErroBB> getErros() {
        // Returns null only when all three sources are absent; an empty erros or errors list
        // passes this check and yields an empty list.
        if (erros == null && errors == null && Util.stringNullOrEmpty(error)) {
            return null;
        }
        // A non-empty error outranks both lists. It becomes one ItemErroBBPt whose text
        // concatenates statusCode, the Boleto.IiIIiiiiiiIiiI string, error, the
        // ImportadorTabela.IiIIiiiiiiIiiI string and message, in that order.
        if (!Util.stringNullOrEmpty(error)) {
            return Collections.singletonList(new ItemErroBBPt(statusCode + Boleto.IiIIiiiiiiIiiI("") + error + ImportadorTabela.IiIIiiiiiiIiiI("") + message, ""));
        }
        // Here erros is null, so errors must be non-null, or the first check would already have
        // returned.
        if (erros == null) {
            return errors.stream().map(erro -> (ItemErroBB) erro).collect(Collectors.toList());
        }
        return erros.stream().map(erro -> (ItemErroBB) erro).collect(Collectors.toList());
    }

    public void setErros(List<ItemErroBBPt> erros) {
        this.erros = erros;
    }

    public void setErrors(List<ItemErroBBEn> errors) {
        this.errors = errors;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean possuiErro() {
        // Unlike getErros, this treats empty lists as no error, so an empty list gives false here
        // while getErros returns an empty list.
        if (Util.listNullOrEmpty(errors) && Util.listNullOrEmpty(erros) && Util.stringNullOrEmpty(error)) {
            return false;
        }
        return true;
    }

    @Override
    public String getMensagemUsuario() {
        // getErros builds a fresh list on each call, so the lists are traversed twice here.
        if (getErros() == null) {
            return "";
        }
        return getErros().stream().map(erro -> {
            // Each item starts with the Boleto.IiIIiiiiiiIiiI string. A present providencia goes
            // on its own line after the ImportadorTabela string, and items are joined by
            // Util.lineSeparator.
            StringBuilder builder = new StringBuilder(Boleto.IiIIiiiiiiIiiI("")).append(erro.getMensagem());
            if (!Util.stringNullOrEmpty(erro.getProvidencia())) {
                builder.append(Util.lineSeparator)
                        .append(ImportadorTabela.IiIIiiiiiiIiiI(""))
                        .append(erro.getProvidencia());
            }
            return builder.toString();
        }).collect(Collectors.joining(Util.lineSeparator));
    }
}
