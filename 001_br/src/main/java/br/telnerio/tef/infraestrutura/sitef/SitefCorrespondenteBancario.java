/*
 * Runs the correspondent-banking flow. It starts the native function, hands the interactive steps
 * to the inherited continuarFuncao, and then builds a TefCobResponse from the collected dados. The
 * three steps run in that order because the response reads fields that are filled only while the
 * steps run.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefCobResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;

import unnamed.IIIiIiiiIi;

class SitefCorrespondenteBancario extends SitefFluxo {
    SitefCorrespondenteBancario(final TefRequest request, final UniTefView view, final Sitef sitef) {
        super(request, view, sitef);
    }

    public TefCobResponse corresponder() throws UniTefException {
        iniciarFuncao();
        continuarFuncao();
        return getResponse();
    }

    private void iniciarFuncao() throws UniTefException {
        final int ret = client.correspondenteBancario(request);
        // Only 10000 counts as a started flow. Any other code is raised as an error that carries
        // that code.
        if (ret != 10000) {
            throw SitefErro.configuracao(ret, IIIiIiiiIi.iiIIIIIIii(""));
        }
    }

    /**
     * Each response field is read from dados by its numeric key. The text fields default to an
     * empty string when the key is absent.
     */
    private TefCobResponse getResponse() {
        final TefCobResponse cob = new TefCobResponse();
        cob.setFormaPagamento(getFormaPagamento());
        cob.setNsuHost(dados.getString(611, ""));
        cob.setNsuHostCancelamento(dados.getString(621, ""));
        cob.setNsu(dados.getString(614, ""));
        cob.setViaCliente(dados.getString(121, ""));
        cob.setViaCliente(dados.getString(121, ""));
        cob.setViaLoja(dados.getString(122, ""));
        cob.setDataHoraTransacao(dados.getDateTime(105, ""));
        cob.setValor(dados.getBigDecimal(609, 2));
        cob.setTroco(dados.getBigDecimal(130, 2));
        return cob;
    }

    /**
     * Tests the prefixes of field 608 in order, so the first match decides the code. The code is 7
     * when no prefix matches.
     */
    private Integer getFormaPagamento() {
        final String val = dados.getString(608, "");
        if (val.startsWith("")) {
            return 2;
        } else if (val.startsWith(IIIiIiiiIi.iiIIIIIIii(""))) {
            return 1;
        } else if (val.startsWith("")) {
            return 4;
        } else if (val.startsWith("")) {
            return 5;
        } else if (val.startsWith("")) {
            return 6;
        } else if (val.startsWith("")) {
            return 3;
        }
        return 7;
    }

    /**
     * Returns false for every field, so in this flow no field is answered automatically by the
     * SitefFluxo base.
     */
    @Override
    protected boolean isRespostaAutomatica(final int field) {
        return false;
    }
}
