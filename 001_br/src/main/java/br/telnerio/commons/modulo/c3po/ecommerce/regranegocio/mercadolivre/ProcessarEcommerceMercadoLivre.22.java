package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.tabelamedida.TabelaMedidaAtributoML;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.tabelamedida.TabelaMedidaColunaML;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.tabelamedida.TabelaMedidaML;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.vendedor.VendedorMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {


    // If no size guide is found and conculsaoBusca is set, the measurement table is reloaded and the lookup runs once more.
    private Map<String, String> getTamanhoMedida(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, AssociacaoEcommerce associacaoTamanho, String identificadorTamanho, ResultadoSincronizarProdutos resultadoSincronizarProdutos, boolean conculsaoBusca)  throws UnicoMensagemUsuarioException {
        if (associacaoTamanho != null && identificadorTamanho != null) {
            TabelaMedidaML tabelaMedidaML;
            Map<String, String> atributos = new HashMap<>();
            if (!Util.listNullOrEmpty((tabelaMedidaML = JSONUtil.getObject(associacaoTamanho.getJsonPara(), TabelaMedidaML.class)).getColunas())) {
                if (tabelaMedidaML.getColunas().stream().filter(colunas -> !Util.listNullOrEmpty(colunas.getAtributos())).anyMatch(colunas -> colunas.getAtributos().stream().anyMatch(atributoML -> PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(atributoML.getId())))) {
                    atributos = this.buscarIdGuiaManufacturerSize(tabelaMedidaML.getColunas(), identificadorTamanho);
                } else {
                    atributos = this.buscarIdGuiaTamanho(tabelaMedidaML.getColunas(), identificadorTamanho);
                }
            }
            String identificadorGuiaTamanho = atributos.get("");
            if (conculsaoBusca && Util.stringNullOrEmpty(identificadorGuiaTamanho)) {
                this.buscarTabelaMedidasML(sessao, configuracaoEcommerce, tabelaMedidaML.getId());
                AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdParaTipoAssociacao(tabelaMedidaML.getId(), TipoAssociacaoEcommerce.TABELA_MEDIDA, configuracaoEcommerce.getId());
                atributos = this.getTamanhoMedida(sessao, configuracaoEcommerce, associacaoEcommerce, identificadorTamanho, resultadoSincronizarProdutos, false);
            }
            if (!conculsaoBusca && Util.stringNullOrEmpty(identificadorGuiaTamanho)) {
                resultadoSincronizarProdutos.addErro(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + identificadorTamanho + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + tabelaMedidaML.getId() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            }
            return atributos;
        } else {
            return new HashMap<>();
        }
    }

    private Map<String, String> buscarIdGuiaManufacturerSize(List<TabelaMedidaColunaML> colunas, String identificadorTamanho) {
        Map<String, String> ids = new HashMap<>();
        if (!Util.listNullOrEmpty(colunas)) {
            for (TabelaMedidaColunaML coluna : colunas) {
                if (Util.listNullOrEmpty(coluna.getAtributos())) continue;
                TabelaMedidaAtributoML manufacturerSize = coluna.getAtributos().stream().filter(atributoML -> FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(atributoML.getId())).findFirst().orElse(null);
                if (manufacturerSize == null) continue;
                if (Util.listNullOrEmpty(manufacturerSize.getValores())) continue;
                if (manufacturerSize.getValores().stream().anyMatch(manufacturerValue -> manufacturerValue.getNome().contains(identificadorTamanho))) {
                    ids.put("", coluna.getId());
                    TabelaMedidaAtributoML guiaTamanhoML = coluna.getAtributos().stream().filter(atributoML -> this._lambda$buscarIdGuiaManufacturerSize$2(atributoML)).findFirst().orElse(null);
                    if (guiaTamanhoML == null) break;
                    ids.put("", guiaTamanhoML.getValores().get(0).getNome());
                    break;
                }
            }
        }
        return ids;
    }

    private Map<String, String> buscarIdGuiaTamanho(List<TabelaMedidaColunaML> colunas, String identificadorTamanho) {
        Map<String, String> ids = new HashMap<>();
        if (!Util.listNullOrEmpty(colunas)) {
            for (TabelaMedidaColunaML coluna : colunas) {
                if (Util.listNullOrEmpty(coluna.getAtributos())) continue;
                TabelaMedidaAtributoML guiaTamanhoML = coluna.getAtributos().stream().filter(atributoML -> atributoML.getId().equalsIgnoreCase("")).findFirst().orElse(null);
                if (guiaTamanhoML == null || !guiaTamanhoML.getValores().stream().anyMatch(guiaValue -> guiaValue.getNome().contains(identificadorTamanho))) continue;
                ids.put("", coluna.getId());
                break;
            }
        }
        return ids;
    }

    private void buscarTabelaMedidasML(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String idTabelaMedidasML) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(idTabelaMedidasML)) {
            return;
        }
        HashMap<String, Object> parametros = new HashMap<>();
        parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), idTabelaMedidasML);
        RespostaTransacaoEcommerce respostaConsultaTabela = this.enviar(sessao, configuracaoEcommerce.getId(), this.BUSCAR_TABELA_MEDIDAS, parametros, null);
        if (respostaConsultaTabela.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
            TabelaMedidaML tabelaMedidaML = JSONUtil.getObject(respostaConsultaTabela.getRetorno(), TabelaMedidaML.class);
            if (tabelaMedidaML != null && tabelaMedidaML.getId().equalsIgnoreCase(idTabelaMedidasML)) {
                AssociacaoEcommerce associacaoJSON = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdParaTipoAssociacao(idTabelaMedidasML, TipoAssociacaoEcommerce.TABELA_MEDIDA, configuracaoEcommerce.getId());
                if (associacaoJSON == null) {
                    this.cadastraAssociacaoJson(sessao, configuracaoEcommerce, TipoAssociacaoEcommerce.TABELA_MEDIDA, idTabelaMedidasML, respostaConsultaTabela.getRetorno().toString());
                } else {
                    associacaoJSON.setJsonPara(respostaConsultaTabela.getRetorno().toString());
                    AssociacaoEcommerceRN.getInstance().alterar(associacaoJSON, sessao);
                }
            }
        }
    }

    public boolean isUtilizaProdutoPorFamilia(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        RespostaTransacaoEcommerce respostaTransacaoEcommerce;
        boolean produtoPorFamilia = false;
        if (StatusTransacaoEcommerce.ENVIADO.equals((respostaTransacaoEcommerce = this.enviar(sessao, configuracaoEcommerce.getId(), this.CONSULTAR_VENDEDOR, null, null)).getStatus())) {
            VendedorMercadoLivre vendedorMercadoLivre = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), VendedorMercadoLivre.class);
            if (vendedorMercadoLivre != null && !Util.listNullOrEmpty(vendedorMercadoLivre.getTags())) {
                produtoPorFamilia = vendedorMercadoLivre.getTags().stream().anyMatch(tag -> tag.equalsIgnoreCase(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            }
        }
        return produtoPorFamilia;
    }

    private ProdutoMercadoLivreRetorno buscaProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String codigoSKU) throws UnicoMensagemUsuarioException {
        HashMap<String, Object> parametros = new HashMap<String, Object>();
        parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoSKU);
        RespostaTransacaoEcommerce respostaConsultaProduto = this.enviar(sessao, configuracaoEcommerce.getId(), this.CONSULTAR_PRODUTO, parametros, null);
        if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaConsultaProduto.getStatus())) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + codigoSKU + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + this.getErroConsultaProduto(respostaConsultaProduto.getMensagem()));
        }
        ProdutoMercadoLivreRetorno produtoConsultado = JSONUtil.getObject(respostaConsultaProduto.getRetorno(), ProdutoMercadoLivreRetorno.class);
        if (produtoConsultado == null) {
            throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + codigoSKU + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        }
        return produtoConsultado;
    }

    private void processarAnuncio(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio anuncio, ResultadoSincronizarProdutos resultadoSincronizarProdutos) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
            this.cadastrarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio, resultadoSincronizarProdutos, true);
        } else {
            this.atualizarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio, resultadoSincronizarProdutos, true);
        }
    }

}
