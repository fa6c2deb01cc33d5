/*
 * Defines a financial parameter table with a serial key, a bigInt column, two 100-character
 * varChar columns and a smallInt column. adicionaChavesEstrangeiras links one of these columns to
 * another table.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

public class ParametroCobrancaTB extends Tabela {

    public ParametroCobrancaTB() {
        super(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        this.setChavePrimaria(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // This serial column is marked notNull but, unlike the one in OperadoraConciflexTB, it is
        // not hidden with notMostrarGrid.
        this.serial("", "").notNull();

        this.bigInt(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        this.varChar(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), "", 100);
        this.varChar("", "", 100);
        this.smallInt(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This is the only foreign key, so any other relation this table has is not enforced here.
        this.addChaveEstrangeira(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), "");
    }
}
