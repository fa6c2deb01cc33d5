package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.produto.IbsCbsCustomizavel;
import br.telnerio.commons.modulo.produto.dao.ProdutoDAO;
import java.util.ArrayList;
import java.util.List;

public class ProdutoRN extends ProdutoCommonRN {

    public ProdutoRN() {
        super(new ProdutoDAO());
    }

    public List<Coluna> getColunaGridCustomozavelProdutoWW(Sessao sessao) {
        List<Coluna> colunaList = new ArrayList<Coluna>();
        colunaList.add(new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, 30, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        colunaList.add(new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, 30, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        final Coluna coluna = new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, 30, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
        coluna.setVirtual(2 <= 3);
        colunaList.add(coluna);
        final Coluna coluna2 = new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
        coluna2.setVirtual(1 <= 2);
        colunaList.add(coluna2);

        if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE)) {
            colunaList.add(new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            colunaList.add(new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));

            adicionaColunasCostumizavelProdutoEcommerce(colunaList,
                    TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                    EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            adicionaColunasCostumizavelProdutoEcommerce(colunaList,
                    TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                    EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            adicionaColunasCostumizavelProdutoEcommerce(colunaList,
                    TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""),
                    EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
        }
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
            final Coluna colunaVirtual = new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.TEXT, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            colunaVirtual.setVirtual(true);
            colunaList.add(colunaVirtual);
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
            final Coluna colunaVirtual = new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            colunaVirtual.setVirtual(true);
            colunaList.add(colunaVirtual);
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
            final Coluna colunaVirtual = new Coluna(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), TipoDadoBase.TEXT, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            colunaVirtual.setVirtual(-1 <= 1);
            colunaList.add(colunaVirtual);
        }

        if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(sessao.getFilial())) {
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasNome(), TipoDadoBase.CHARACTER_VARYING, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasCodigo(), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasCst(), TipoDadoBase.CHARACTER_VARYING, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
        }

        return colunaList;
    }

    public List<Coluna> getColunaGridCustomozavelServicoWW(Sessao sessao) {
        List<Coluna> colunaList = new ArrayList<Coluna>();

        if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(sessao.getFilial())) {
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasNome(), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasCodigo(), TipoDadoBase.CHARACTER_VARYING, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
            colunaList.add(new Coluna(IbsCbsCustomizavel.PRODUTO_SERVICO.getAliasCst(), TipoDadoBase.CHARACTER_VARYING, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + IbsCbsCustomizavel.PRODUTO_SERVICO.getDescricaoColuna()));
        }

        return colunaList;
    }

}
