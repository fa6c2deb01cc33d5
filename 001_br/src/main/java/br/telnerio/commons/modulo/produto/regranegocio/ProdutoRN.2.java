package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.produto.IbsCbsCustomizavel;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCmvAtual;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCusto;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoAquisicao;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoMedio;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoMedioInicial;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelDataUltimaCompra;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelEan;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelEnviaEcommerce;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelICMSEntradaComporPrecoAntigo;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIbsCbsCodigo;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIbsCbsCst;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIbsCbsNome;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIsImagemEcommerce;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelIsPossuiFichaTecnica;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelNomeEmpresa;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPercentualLucro;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPercentualMarkup;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPontoEquilibrio;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPreco;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPrecoUltimaCompra;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPromocaoVigente;
import java.util.ArrayList;
import java.util.List;

public class ProdutoRN extends ProdutoCommonRN {

    public GridControler<ProdutoRN> getGridProduto(Sessao sessao, TipoRegistroProduto tipoRegistro) {
        List colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 200, true));

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
            USelect selecao = new USelect(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            selecao.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selecao.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selecao.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ""));
            selecao.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
            selecao.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));

            ColunaSQL colunaFilial = new ColunaSQL(selecao, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 50, false);
            colunaFilial.setNome(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            colunaFilial.setAlias(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            colunaFilial.setVisivel(false);
            colunaFilial.setTamanho(50);
            colunaFilial.setDescricao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

            colunas.add(colunaFilial);

            selecao = new USelect(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            selecao.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selecao.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selecao.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ""));
            selecao.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
            selecao.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));

            colunaFilial = new ColunaSQL(selecao, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 50, false);
            colunaFilial.setNome(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            colunaFilial.setAlias(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            colunaFilial.setVisivel(false);
            colunaFilial.setTamanho(50);
            colunaFilial.setDescricao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));

            colunas.add(colunaFilial);
        } else {
            colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 200, false, new String[0]));
            colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 200, false, new String[0]));
        }

        colunas.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 10, true, new String[]{TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), null, 10, false, new String[]{EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 30, true));
        colunas.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));

        colunas.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 10, true, new String[]{TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 10, true));
        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 10, true));

        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0, false));

        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0, false));

        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 10, true));
        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 10, true));
        colunas.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 10, false));

        GridControler<ProdutoRN> grid = new GridControler<>(sessao, this, colunas, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") + (tipoRegistro.equals(TipoRegistroProduto.PRODUTO) ? "" : ""));

        grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));

        grid.addCodicaoDefault(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId()));
        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));

        grid.addOrdemDefault(new Ordem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));

        Boolean paginado = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 181);

        grid.setPaginado(paginado);

        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));

        grid.addReferencia(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.addCondicao(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA) && tipoRegistro == TipoRegistroProduto.PRODUTO) {
            Long[] empresaPerfil = FilialRN.getInstance().buscaEmpresaPerfilUsuario(sessao);
            grid.setDistinct(true);
            grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
            grid.addCodicaoDefault(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, empresaPerfil));
        }

        grid.addColunaCustomizavel(new ColunaCustomizavelCusto(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPontoEquilibrio(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoAquisicao(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPreco(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedio(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedioInicial(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPercentualLucro(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPercentualMarkup(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelICMSEntradaComporPrecoAntigo(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPromocaoVigente(sessao));

        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            grid.addColunaCustomizavel(new ColunaCustomizavelDataUltimaCompra(sessao));
            grid.addColunaCustomizavel(new ColunaCustomizavelPrecoUltimaCompra(sessao));
            grid.addColunaCustomizavel(new ColunaCustomizavelCmvAtual(sessao));
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE)) {
            grid.addColunaCustomizavel(new ColunaCustomizavelIsImagemEcommerce(sessao));
            grid.addColunaCustomizavel(new ColunaCustomizavelEnviaEcommerce(sessao));
            this.adicionaColunasCostumizavelProdutoEcommerce(sessao, grid, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            this.adicionaColunasCostumizavelProdutoEcommerce(sessao, grid, EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            this.adicionaColunasCostumizavelProdutoEcommerce(sessao, grid, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

        }
        if (ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
            grid.addColunaCustomizavel(new ColunaCustomizavelIsPossuiFichaTecnica(sessao));
        }

        grid.addColunaCustomizavel(new ColunaCustomizavelNomeEmpresa(sessao));

        grid.addColunaCustomizavel(new ColunaCustomizavelEan(sessao));
        if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(sessao.getFilial())) {
            grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsNome(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
            grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsCodigo(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
            grid.addColunaCustomizavel(new ColunaCustomizavelIbsCbsCst(sessao, IbsCbsCustomizavel.PRODUTO_SERVICO));
        }
        return grid;
    }
}
