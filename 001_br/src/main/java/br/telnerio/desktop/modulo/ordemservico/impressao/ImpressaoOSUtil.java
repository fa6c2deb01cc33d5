/*
 * Prints a service order either by queuing a fiscal-printer (ECF) report or by printing the
 * configured order template on a non-fiscal printer, then marks the order as printed. imprimir
 * loads the order and asks the order rules which output the session uses. For ECF it turns the
 * order and its items into a Dav of type DAV_OS, so the DAV report and the PDV print queue can
 * handle it. The non-fiscal path refuses orders with a positive CooGer. Three static string
 * helpers follow: decodificar undoes an alternating XOR, and the other two only cast their
 * argument to String.
 */
package br.telnerio.desktop.modulo.ordemservico.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Objeto;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.pvdav.DavSaidaImpressao;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ObjetoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FilaPDVRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.util.ArrayList;
import java.util.List;

public class ImpressaoOSUtil {

    /**
     * Returns the output kind that was used, so the caller knows where the print went. If the id
     * finds no order, it throws a user-message exception before anything prints.
     */
    public DavSaidaImpressao imprimir(Sessao sessao, Long idOrdemServico) throws UnicoMensagemUsuarioException {
        OrdemServico ordemServico = OrdemServicoRN.getInstance().buscarPorId(idOrdemServico);

        if (ordemServico == null) {
            throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""),
                    TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }

        // The output kind comes from the session's configuration, not from the order.
        DavSaidaImpressao saidaImpressao = OrdemServicoRN.getInstance().getSaidaImpressao(sessao);

        if (saidaImpressao == DavSaidaImpressao.ECF) {
            Dav dav = criarDav(ordemServico, sessao);
            // Builds the report from the items list that criarDav set on the Dav. The report is
            // then queued on the PDV, not printed here.
            List relatorio = DavRN.getInstance().getRelatorioImpressaoDavEmECF(sessao, dav, dav.getItens());
            FilaPDVRN.getInstance().incluirFilaParaImpressao(sessao, dav, relatorio);
        }
        else {
            imprimeImpressoraNaoFiscal(ordemServico);
        }
        // The flag is saved only on the first print, so reprints skip the alterar call. This runs
        // after printing, so if printing throws, the order stays unmarked.
        if (!ordemServico.isImpresso()) {

            // Atualiza o impresso como true na Ordem de Serviço
            ordemServico.setImpresso(true);
            OrdemServicoRN.getInstance().alterar(ordemServico, sessao);

        }

        return saidaImpressao;
    }

    /**
     * Copies the order header onto a new Dav and reuses the order id as the Dav id. It then adds
     * either vehicle data or a serial number from the linked object, and finally the items.
     */
    private Dav criarDav(OrdemServico ordemServico, Sessao sessao) throws UnicoMensagemUsuarioException {

        Dav dav = new Dav();

        dav.setId(ordemServico.getId());
        dav.setCodigo(ordemServico.getCodigo());
        dav.setData(ordemServico.getDataOs());
        dav.setValor(ordemServico.getValor());
        dav.setIdFilial(ordemServico.getIdFilial());
        dav.setCooGer(ordemServico.getCooGer());
        dav.setIdcondicaopagamento(ordemServico.getIdCondicaoPagamento());
        dav.setIdCliente(ordemServico.getIdCliente());
        dav.setTipodocumento(TipoDocumentoDAV.DAV_OS);
        dav.setCoo(ordemServico.getCoo());
        dav.setDataHoraImpressao(ordemServico.getDataHoraImpressao());

        Objeto objeto = ObjetoRN.getInstance().buscarPorId(ordemServico.getIdObjeto());

        // If no object is found, the Dav gets neither vehicle fields nor a serial number.
        if (objeto != null) {
            ConfiguracaoOrdemServico config = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao);

            // Vehicle fields are filled only when the filial's configuration exists and is
            // VEICULO. A missing configuration falls through to the serial-number branch.
            if (config != null && config.getTipo() == TipoConfiguracaoOrdemServico.VEICULO) {
                dav.setMarca(objeto.getMarca());
                dav.setModelo(objeto.getModelo());
                dav.setPlaca(objeto.getPlaca());
                dav.setAnoFabricacao(objeto.getAnoFabricacao());
                dav.setRenavam(objeto.getRenavam());
            }
            else {
                dav.setNumeroSerie(objeto.getNumeroFabricacao());
            }
        }

        List<OrdemServicoItem> itens = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(ordemServico.getId());
        // Sized to the item count. Cancelled items are copied too and keep their cancelled flag.
        List<DavItem> davItens = new ArrayList<DavItem>(itens.size());

        for (OrdemServicoItem item : itens) {
            DavItem davItem = new DavItem();
            davItem.setIdproduto(item.getIdproduto());
            davItem.setIdUnidadeMedida(item.getIdUnidadeMedida());
            davItem.setQuantidade(item.getQuantidade());
            davItem.setPrecoOriginal(item.getPrecoOriginal());
            davItem.setPreco(item.getPreco());
            davItem.setDesconto(item.getDesconto());
            davItem.setAcrescimo(item.getAcrescimo());
            davItem.setCancelado(item.isCancelado());
            davItem.setTotal(item.getTotal());

            davItens.add(davItem);
        }
        dav.setItens(davItens);

        return dav;
    }

    private void imprimeImpressoraNaoFiscal(OrdemServico ordemServico) throws UnicoMensagemUsuarioException {
        // CooGer must be set here. Any value above zero stops non-fiscal printing with a
        // user-message exception.
        if (ordemServico.getCooGer().intValue() > 0) {
            throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""),
                    TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }

        else {
            // Takes the session from the global Contexto, not the one passed to imprimir.
            Sessao sessao = Contexto.getInstance().getSessao();
            // The template printer gets a one-element array holding just this order's id.
            ImprimirModeloConfigurado.imprimir(sessao, TipoModelo.ORDEMSERVICO, new Long[] { ordemServico.getId() });
        }
    }

    // Decodifica a string percorrendo do fim para o início, alternando duas máscaras XOR
    public static String decodificar(Object obj_codificado) {
        // A non-String argument makes this cast throw ClassCastException.
        String codificado = (String) obj_codificado;

        int tamanho = codificado.length();
        char[] decodificado = new char[tamanho];

        int mascara1 = 97;
        int mascara2 = 55;

        // Works from the last index down. The last char is XORed with 97, the one before it with
        // 55, and so on. For length 3, index 2 uses 97, index 1 uses 55 and index 0 uses 97.
        int i = tamanho - 1;
        while (i >= 0) {
            decodificado[i] = ((char) (codificado.charAt(i) ^ mascara1));
            i--;
            // Stops here on odd lengths so index -1 is not read.
            if (i < 0) {
                break;
            }
            decodificado[i] = ((char) (codificado.charAt(i) ^ mascara2));
            i--;
        }

        // The output has the same length as the input, and empty input gives an empty string.
        return new String(decodificado);
    }


    /**
     * Only casts the argument to String; the text is not changed.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * Also only casts to String, so it returns its input unchanged.
     */
    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
