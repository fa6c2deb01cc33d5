/*
 * Defines a PAF_ECF table through the longer Tabela constructor, which also takes a Boolean.TRUE
 * flag and a third text. It is marked resettable, then declares twelve columns and one index.
 * Column sizes are constant bit expressions, worked out below.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TotalDiarioMeiosPagamentoTB extends Tabela {

    public TotalDiarioMeiosPagamentoTB() {
        super(USelect.obterTexto(""), LoteCancelamentoNFSe.obterTexto(""), Boolean.TRUE, USelect.obterTexto(""), TipoTabela.PAF_ECF);
        setChavePrimaria(LoteCancelamentoNFSe.obterTexto(""), "");
        setPodeResetar(true);
    }

    public void adicionaColunas() {
        serial("", USelect.obterTexto("")).notNull();
        // 3 ^ 7 evaluates to 4, the same length used on the next line.
        varChar(LoteCancelamentoNFSe.obterTexto(""), USelect.obterTexto(""), 3 ^ 7);
        varChar("", LoteCancelamentoNFSe.obterTexto(""), 3 ^ 7);
        date("", USelect.obterTexto(""));
        // 127 & 0x32 is 50, and 2 ^ 1 on the next line is 3.
        varChar(LoteCancelamentoNFSe.obterTexto(""), USelect.obterTexto(""), 127 & 0x32);
        varChar(LoteCancelamentoNFSe.obterTexto(""), USelect.obterTexto(""), 2 ^ 1);
        // This is numeric(12, 2): 76 & 0x3F keeps 001100, which is 12, and 1 ^ 3 is 2.
        numeric("", LoteCancelamentoNFSe.obterTexto(""), 76 & 0x3F, 1 ^ 3);
        // 126 & 0x15 keeps 0010100, which is 20.
        varChar(USelect.obterTexto(""), LoteCancelamentoNFSe.obterTexto(""), 126 & 0x15);
        integer(USelect.obterTexto(""), LoteCancelamentoNFSe.obterTexto(""));
        bigInt(USelect.obterTexto(""), LoteCancelamentoNFSe.obterTexto(""));
        // 98 & 0x5D keeps only bit 6, giving 64.
        varChar(USelect.obterTexto(""), LoteCancelamentoNFSe.obterTexto(""), 98 & 0x5D);
        bigInt(USelect.obterTexto(""), LoteCancelamentoNFSe.obterTexto(""));

    }

    public void adicionaIndices() {
        addIndice(USelect.obterTexto(""), "", LoteCancelamentoNFSe.obterTexto(""), USelect.obterTexto(""));
    }

}
