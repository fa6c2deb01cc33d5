package br.telnerio.commons.domain.dicionario.faturamento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;

/**
 * Registers the foreign-key relations of the table.
 */
public class NotaFiscalTB extends Tabela {

  @Override
  public void adicionaChavesEstrangeiras() {

    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "", "").descricao("");
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao("");
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "").descricao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "").descricao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "").descricao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "", "").descricao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "", "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "", "").descricao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "", "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "", "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
  }
}
