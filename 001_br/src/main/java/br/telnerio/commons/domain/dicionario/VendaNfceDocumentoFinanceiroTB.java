/*
 * VendaNfceDocumentoFinanceiroTB extends AbstractDocumentoFinanceiroTB for a VENDAS table. It
 * supplies its own names and primary key and enables resetting. It keeps the columns declared by
 * the parent's adicionaColunas and appends one bigInt column after them. It also registers three
 * foreign keys through addChaveEstrangeira.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.domain.dicionario.faturamento.AbstractDocumentoFinanceiroTB;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

public class VendaNfceDocumentoFinanceiroTB extends AbstractDocumentoFinanceiroTB
{

    public VendaNfceDocumentoFinanceiroTB()
    {
        super(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), "");
        // 4 ^ 5 is 1, so resetting is enabled.
        setPodeResetar((4 ^ 5) != 0);
    }

    protected void adicionaColunas()
    {
        // Calling super first keeps the inherited columns, so the new bigInt column comes after
        // all of them.
        super.adicionaColunas();
        bigInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
    }

    protected void adicionaChavesEstrangeiras()
    {
        addChaveEstrangeira(
                NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 
                NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                "");
        addChaveEstrangeira(
                RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 
                NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 
                "");
        addChaveEstrangeira(
                NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 
                NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                "");
    }
}
