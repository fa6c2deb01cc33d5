package br.telnerio.commons.domain.dicionario.faturamento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.sql.model.ColunaIndice;
import br.telnerio.commons.core.sql.model.OrdenacaoIndice;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;

public class NotaFiscalTB extends Tabela {

    @Override
    public void adicionaIndices() {
        addIndice(TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                new String[] {RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio("")});

        addIndice(TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                new String[] {RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio("")});

        addIndice(TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                new ColunaIndice[] {new ColunaIndice(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio("")),
                        new ColunaIndice(TcIdentificacaoRpsGiss.textoTcIdentificacao("")),
                        new ColunaIndice(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio("")),
                        new ColunaIndice(TcIdentificacaoRpsGiss.textoTcIdentificacao(""), OrdenacaoIndice.DESCENDENTE)});

        addIndice(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""), new String[] {TcIdentificacaoRpsGiss
                .textoTcIdentificacao("")});

        addIndice(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""), new String[] {TcIdentificacaoRpsGiss
                .textoTcIdentificacao("")});
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""), new String[] {
                TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""),
                TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""),
                TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""),
                TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""),
                TcIdentificacaoRpsGiss.textoTcIdentificacao("")});
    }

}
