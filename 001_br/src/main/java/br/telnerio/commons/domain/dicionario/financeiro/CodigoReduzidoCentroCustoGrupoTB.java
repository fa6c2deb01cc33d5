/*
 * Declares a small financial table with a serial column, one bigint and two integer columns, plus
 * one unique key and one foreign key. The constructor passes looked-up identifiers and
 * TipoTabela.FINANCEIRO to Tabela, then sets the primary key and the reset flag.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class CodigoReduzidoCentroCustoGrupoTB
        extends Tabela {

    public CodigoReduzidoCentroCustoGrupoTB() {
        super(
                ImportadorXmlNfce.valor(""),
                PdvSysAuthShipayRequest.valor(""),
                TipoTabela.FINANCEIRO
        );

        this.setChavePrimaria(ImportadorXmlNfce.valor(""), "");
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Three of the four columns are required. Only the first integer column, which has no
        // notNull, may hold null.
        this.serial(      "", "")
                             .notNull();
        this.bigInt(      PdvSysAuthShipayRequest.valor(""), ImportadorXmlNfce.valor(""))
                             .notNull();
        this.integer(     PdvSysAuthShipayRequest.valor(""), ImportadorXmlNfce.valor(""));
        this.integer("", PdvSysAuthShipayRequest.valor(""))
                             .notNull();
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key takes three arguments, two of them from valor lookups.
        this.addChaveUnica(ImportadorXmlNfce.valor(""), "", PdvSysAuthShipayRequest.valor(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // One foreign key, built from three looked-up identifiers and a fourth string.
        this.addChaveEstrangeira(ImportadorXmlNfce.valor(""),        PdvSysAuthShipayRequest.valor(""), ImportadorXmlNfce.valor(""), "");
    }
}
