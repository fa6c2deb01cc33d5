package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCusto;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoAquisicao;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoMedio;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelCustoMedioInicial;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelDataUltimaCompra;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelICMSEntradaComporPrecoAntigo;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPercentualLucro;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPercentualMarkup;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPontoEquilibrio;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPreco;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelPrecoUltimaCompra;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.regranegocio.ContaClienteItemRN;

public class ProdutoRN extends ProdutoCommonRN {

    public GridControler<ProdutoRN> getGridConsultaProduto(Sessao sessao, boolean exibirColunaExtra) {
        List campos = new ArrayList();
        campos.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 0, false));
        campos.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 80, true));
        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 200, true));
        campos.add(new ColunaSQL("", TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 10, true, new String[]{TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), (String)null, 10, false, new String[]{EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")}));
        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));
        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));
        if(PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
            USelect selectPreco = new USelect(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
            selectPreco.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selectPreco.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
            selectPreco.add(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), ""));
            selectPreco.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
            selectPreco.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getId()));
            ColunaSQL colPreco = new ColunaSQL(new Coalesce(selectPreco, TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), new String[0]);
            colPreco.setVisivel(true);
            colPreco.setTamanho(50);
            colPreco.setDescricao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));
            campos.add(colPreco);
        } else {
            campos.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), 50, true));
        }

        if(exibirColunaExtra) {
            campos.add(new ColunaSQL(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 100, true, new String[0]));
        }

        campos.add(new ColunaSQL(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 100, true));
        GridControler grid = new GridControler(sessao, this, campos, false);
        grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        grid.addReferenciaDefault(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        grid.addOrdemDefault(new Ordem(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 181));
        grid.addReferencia(new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
        grid.addCondicao(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));
        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
            Long[] idsEmpresas = FilialRN.getInstance().buscaEmpresaPerfilUsuario(sessao);
            grid.addReferenciaDefault(new Referencia(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")}));
            grid.addCodicaoDefault(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsEmpresas));
        }

        grid.addColunaCustomizavel(new ColunaCustomizavelCusto(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPontoEquilibrio(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoAquisicao(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPreco(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelDataUltimaCompra(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPrecoUltimaCompra(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedio(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelCustoMedioInicial(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPercentualLucro(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelPercentualMarkup(sessao));
        grid.addColunaCustomizavel(new ColunaCustomizavelICMSEntradaComporPrecoAntigo(sessao));
        return grid;
    }

    public UnicoComboboxControler getComboCrm() {
        return new UnicoComboboxControler(this.getDao().getSelectComboCrm());
    }

    public UnicoComboboxControler getComboLicencas() {
        return new UnicoComboboxControler(this.getDao().getSelectComboLicencas());
    }

    public UnicoComboboxControler getComboProdutoModeloFichaTecnica() {
        return new UnicoComboboxControler(this.getDao().getSelectComboProdutoModeloFichaTecnica());
    }

    public Produto buscarPorNome(String pProduto) {
        return this.getDao().buscarPorNome(pProduto);
    }

    public List<HashMap<String, Object>> buscaPedidosVendaEmAberto(Long idEmpresa, Long idFilial, Long idProduto, boolean apenasDavs) {
        Produto produto = null;
        int casasDecimais = 0;
        produto = getInstance().buscarPorId(idProduto);
        if(produto != null) {
            casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida());
        }

        ArrayList resultados = new ArrayList();
        resultados.addAll(DavItemRN.getInstance().buscaVendasEmAbertoPorProduto(idEmpresa, idFilial, idProduto, casasDecimais, apenasDavs, (TipoVenda)null));
        if(!apenasDavs) {
            if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA)) {
                resultados.addAll(DavItemRN.getInstance().buscaVendasEmAbertoPorProduto(idEmpresa, idFilial, idProduto, casasDecimais, apenasDavs, TipoVenda.ENTREGA_FUTURA));
            }

            if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_PROGRAMADA)) {
                resultados.addAll(DavItemRN.getInstance().buscaVendasEmAbertoPorProduto(idEmpresa, idFilial, idProduto, casasDecimais, apenasDavs, TipoVenda.PROGRAMADA));
            }

            resultados.addAll(OrdemServicoItemRN.getInstance().buscaOSEmAbertoPorProduto(idEmpresa, idFilial, idProduto, casasDecimais));
            resultados.addAll(ContaClienteItemRN.getInstance().buscaMesasEmAberto(idProduto));
        }

        return (List)resultados.stream().sorted((ma, mb) -> {
            return Util.compararObjetos((LocalDate)((HashMap)mb).get(""), (LocalDate)((HashMap)ma).get(""));
        }).collect(Collectors.toList());
    }

    public BigDecimal getSaldoPedidosCompra(Long idProduto, Long idFilial) {
        return PedidoCompraRN.getInstance().getSaldoPedidosCompra(idProduto, idFilial);
    }

}
