package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItemSerie;
import br.telnerio.commons.domain.pojo.PedidoItemSerie;
import br.telnerio.commons.domain.pojo.VariacaoDistribuida;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.DavItemSerie;
import br.telnerio.commons.domain.regranegocio.vendas.ManipulacaoDocumentosAPIRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import unico.importacao.DavItemApi;

public class ProcessamentoLayoutDavItem extends ProcessamentoLayout<DavItemApi> {

    public ProcessamentoLayoutDavItem() { }

    @Override
    public void processarLayout(Sessao sessao, DavItemApi api, int operacao, boolean todosGrupos) throws UnicoImportacaoException {

    }

    public void alterarDavItem(Sessao sessao, String numeroDav, int idItem, int idTipoDocumento, DavItemApi api) throws UnicoMensagemUsuarioException {
        ManipulacaoDocumentosAPIRN documentosRN = new ManipulacaoDocumentosAPIRN();
        documentosRN.alterarQuantidadeItemVenda(
                sessao, numeroDav,
                idItem, idTipoDocumento,
                getQuantidade(api),
                getVariacoes(api),
                api.getLotes(),
                getNumeroSerie(idTipoDocumento, api.getNumerosSerie())
        );
    }

    /**
     * Método que retorna a quantidade para alterar o item. Terá um valor default se não houver
     * informação na api.
     */
    private BigDecimal getQuantidade(DavItemApi api) {
        BigDecimal quantidade = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(api.getQuantidade())
                && BigDecimal.ZERO.compareTo(api.getQuantidade()) < 0) {
            quantidade = api.getQuantidade();
        }
        return quantidade;
    }

    /**
     * Método que monta o texto das variações do item, separadas por ";", cada uma com
     * a variação seguida da sua quantidade.
     */
    private String getVariacoes(DavItemApi dto) {
        String variacoes = "";
        if (!Util.listNullOrEmpty(dto.getVariacoes())) {
            for (VariacaoDistribuida variacao : dto.getVariacoes()) {
                if (!Util.stringNullOrEmpty(variacoes)) {
                    variacoes = variacoes + ";";
                }
                variacoes = variacoes + variacao.getVariacao()
                        + CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
                        + variacao.getQuantidade();
            }
        }
        return variacoes;
    }

    /**
     * Método que retorna uma lista de dav item filha do dto passando os numeros de série para alteraração
     * de um dav item específico.
     * @param listaFilha Lista com objeto que pode conter numeros de série
     * @return List<? extends AbstractDavItemSerie> lista com objetos dependentes
     */
    private List<? extends AbstractDavItemSerie> getNumeroSerie(int idTipoDocumento, List<Object> listaFilha) {
        List<AbstractDavItemSerie> numerosSerie = new ArrayList<>();

        if (!Util.intNullOuZero(idTipoDocumento) && !Util.listNullOrEmpty(listaFilha)) {
            TipoDocumentoDAV tipoDocumento = getTipoDocumento(idTipoDocumento);

            if (tipoDocumento != null) {
                for (Object object : listaFilha) {
                    LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) object;

                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String numeroSerie = entry.getValue();

                        AbstractDavItemSerie itemSerie;

                        if (tipoDocumento.isFaturamento()) {
                            itemSerie = new PedidoItemSerie();
                        } else {
                            itemSerie = new DavItemSerie();
                        }

                        itemSerie.setNumeroSerie(numeroSerie);

                        numerosSerie.add(itemSerie);
                    }
                }

                if (!Util.listNullOrEmpty(numerosSerie)) {
                    // remove números de série vazios e repetidos, mantendo o primeiro
                    numerosSerie = new ArrayList<>(numerosSerie.stream()
                            .filter(p -> !Util.stringNullOrEmpty(p.getNumeroSerie()))
                            .collect(Collectors.toMap(
                                    AbstractDavItemSerie::getNumeroSerie,
                                    p -> p,
                                    (p, q) -> p
                            ))
                            .values());
                }
            }
        }

        return numerosSerie;
    }

    /**
     * Método que vai deletar o item da dav
     */
    public void deletaItemDAv(Sessao sessao, String numeroDAV, int idTipoDocumento, int idDavItem) throws UnicoMensagemUsuarioException {
        ManipulacaoDocumentosAPIRN documentosRN = new ManipulacaoDocumentosAPIRN();
        documentosRN.excluirItemVenda(sessao, numeroDAV, idTipoDocumento, idDavItem);
    }

    /**
     * Método que busca o tipo de documento da dav através do id
     */
    private TipoDocumentoDAV getTipoDocumento(int idTipoDocumento){
        return EnumUtils.getPorId(TipoDocumentoDAV.class, idTipoDocumento);
    }
}
