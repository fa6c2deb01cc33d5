/*
 * Chooses a print model and a printer for a document type, then renders and prints one or more
 * documents, asking the user through dialogs when more than one choice is configured. The general
 * imprimir overloads all lead to one method. It resolves the model header and either a printer or
 * a default printer path from filial properties. It then takes an ImpressaoDocumentoConfigurado
 * from the TipoModelo and wraps its output in an ImpressaoDocumentoResultado that prints itself.
 * imprimirNotaFiscal and imprimirRegistroProducao repeat the same selection for their own
 * documents, and any dialog cancelled along the way makes the method return false. decodificar
 * rebuilds text from a character array using a key taken from its caller's stack frame.
 */
package br.telnerio.desktop.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoImpressoraRN;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.commons.modulo.financeiro.impressao.ImpressaoReciboPagamentoSemEvento;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has only static methods and no fields, so each call resolves its model and printer again and
 * nothing is shared between calls.
 */
public class ImprimirModeloConfigurado {
    /**
     * Shortest form: the configuration picks both model and printer, with no merging and no
     * receipt-without-event handling.
     */
    public static boolean imprimir(Sessao sessao, TipoModelo tipoModelo, Long... ids)
            throws UnicoMensagemUsuarioException {
        return imprimir(sessao, tipoModelo, null, null, ids);
    }

    /**
     * Passes mesclar as false; a non-null cabecalhoInformado skips the model lookup, and
     * impressoraInformada is then used as given, even when null.
     */
    public static boolean imprimir(Sessao sessao, TipoModelo tipoModelo,
            ModeloImpressaoCabecalho cabecalhoInformado,
            ConfiguracaoImpressora impressoraInformada, Long... ids)
            throws UnicoMensagemUsuarioException {
        return imprimir(sessao, tipoModelo, cabecalhoInformado, impressoraInformada, false, ids);
    }

    /**
     * Adds the merge flag and keeps reciboSemEvento false.
     */
    public static boolean imprimir(Sessao sessao, TipoModelo tipoModelo,
            ModeloImpressaoCabecalho cabecalhoInformado,
            ConfiguracaoImpressora impressoraInformada, boolean mesclar, Long... ids)
            throws UnicoMensagemUsuarioException {
        return imprimir(sessao, tipoModelo, cabecalhoInformado, impressoraInformada, mesclar, false, ids);
    }

    /**
     * Imprime os documentos informados; quando nenhum modelo e informado,
     * escolhe o modelo e a impressora configurados para o tipo de modelo.
     *
     * @param sessao
     * @param tipoModelo
     * @param cabecalhoInformado
     * @param impressoraInformada
     * @param mesclar
     * @param reciboSemEvento
     * @param ids
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    public static boolean imprimir(Sessao sessao, TipoModelo tipoModelo,
            ModeloImpressaoCabecalho cabecalhoInformado,
            ConfiguracaoImpressora impressoraInformada, boolean mesclar,
            boolean reciboSemEvento, Long... ids) throws UnicoMensagemUsuarioException {
        // Starts from the caller's header, which is replaced only when none was given.
        ModeloImpressaoCabecalho cabecalhoImpressao = cabecalhoInformado;
        ConfiguracaoImpressora impressora = null;
        // Stays null unless a MATRICIAL layout falls back to the filial default path; the later
        // branches fill it from the chosen printer only while it is still empty.
        String caminhoImpressora = null;
        if (cabecalhoInformado == null) {
            // -- Busca modelos de impressao do tipo --//
            List<ModeloImpressaoCabecalho> listaModelosImpressao = ModeloImpressaoCabecalhoRN.getInstance().buscarListaPorTipoModelo(sessao, tipoModelo, new FormaUtilizacaoModeloImpressao[]{FormaUtilizacaoModeloImpressao.IMPRESSAO, FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL});

            // When no model with usage IMPRESSAO or IMPRESSAO_EMAIL exists for this type, a user
            // exception is raised whose text is built around tipoModelo.getDescricao().
            if (Util.listNullOrEmpty(listaModelosImpressao)) {
                throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                        ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("") + tipoModelo.getDescricao() + RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            }

            // A single model is used without asking, and its layout decides whether a printer must
            // be chosen; with two or more models the user picks model and printer together in one
            // dialog.
            if (listaModelosImpressao.size() == 1) {
                cabecalhoImpressao = listaModelosImpressao.get(0);
                Layout layout = ModeloImpressaoRN.getInstance().carregaModelo(sessao, cabecalhoImpressao);

                // Layouts that don't ask for a non-fiscal printer leave both impressora and
                // caminhoImpressora null.
                if (layout.getTipoImpressao().isPedeImpressoraNaoFiscal()) {
                    List<ConfiguracaoImpressora> listaImpressoras = ConfiguracaoImpressoraRN.getInstance().buscarListaPorTipoModeloTipoImpressao(tipoModelo, layout.getTipoImpressao());
                    if (!Util.listNullOrEmpty(listaImpressoras)) {
                        // One configured printer is taken directly; several open a dialog, and
                        // closing it without confirming returns false before anything is rendered.
                        if (listaImpressoras.size() == 1) {
                            impressora = listaImpressoras.get(0);
                        } else {
                            SelecaoImpressoraDialog selecaoImpressoraDialog = new SelecaoImpressoraDialog(tipoModelo, listaImpressoras);
                            selecaoImpressoraDialog.setVisible(true);

                            if (selecaoImpressoraDialog.isOk()) {
                                impressora = selecaoImpressoraDialog.
                                        getImpressoraSelecionada();
                            } else {
                                return false;
                            }
                        }
                    } else if (layout.getTipoImpressao().equals(TipoImpressao.MATRICIAL)) {
                        caminhoImpressora = getImpressoraPadrao(sessao, tipoModelo);
                    } else {
                        throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                                RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("") + tipoModelo.getDescricao() + ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
                    }
                }
            } else {
                JanelaSelecionarModeloImpressao selecionarModeloImpressao = new JanelaSelecionarModeloImpressao(tipoModelo);
                selecionarModeloImpressao.setVisible(true);

                // Cancelling the model dialog returns false, so callers can tell an abort apart
                // from a finished print.
                if (selecionarModeloImpressao.isOk()) {
                    cabecalhoImpressao = selecionarModeloImpressao.getModelo();
                    impressora = selecionarModeloImpressao.getImpressora();
                } else {
                    return false;
                }
            }
        } else {
            // With a header given, the printer is taken as is, and no dialog or default path is
            // used.
            impressora = impressoraInformada;
        }

        // The printing object comes from the model type and is given the chosen printer, which may
        // be null, before any document is rendered.
        ImpressaoDocumentoConfigurado impressao = tipoModelo
                .getImpressaoDocumentoConfigurado(sessao);
        impressao.setConfiguracaoImpressora(impressora);

        // This test comes before the merge test, so mesclar has no effect on non-fiscal printers.
        // Example: three ids on a non-fiscal printer give three separate imprime calls even when
        // mesclar is true.
        boolean ignoraMesclarImpressao = (impressora != null &&
                impressora.getTipoImpressao()
                .equals(TipoImpressao.IMPRESSORA_NAO_FISCAL));

        if (ignoraMesclarImpressao) {
            for (Long id : ids) {
                ImpressaoDocumentoResultado resultado = getImpressao(sessao,
                        impressao, tipoModelo, cabecalhoImpressao,
                        reciboSemEvento, id);

                // impressora is non-null in this branch, so its path fills caminhoImpressora on
                // the first id and is reused for each later id.
                if (Util.stringNullOrEmpty(caminhoImpressora)) {
                    caminhoImpressora = impressora.getCaminho();
                }

                resultado.imprime(sessao, tipoModelo, caminhoImpressora);
            }
        } else if (mesclar && ids.length > 1) {
            // Each id is rendered on its own, and only the file path of its result is kept for the
            // merge.
            List<String> caminhosImpressao = new ArrayList<>();

            for (Long id : ids) {
                ImpressaoDocumentoResultado resultado = getImpressao(sessao,
                        impressao, tipoModelo, cabecalhoImpressao,
                        reciboSemEvento, id);

                caminhosImpressao.add(resultado.getArquivo().getPath());
            }

            // The current time in milliseconds goes into the output name, so merges made at
            // different moments get different files.
            String caminhoSaida = Util.getDiretorioAplicacao() + RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("") +
                    System.currentTimeMillis() + ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("");

            // The merged PDF is opened through EventosCommons instead of being sent to a printer,
            // so impressora and caminhoImpressora play no part in this branch.
            Util.mesclarPdfs(caminhosImpressao, caminhoSaida);

            EventosCommons.getInstance().executaAbrirPDF(new File(caminhoSaida));
        } else {
            // All ids go to one getImpressao call, giving one result that is printed once.
            ImpressaoDocumentoResultado resultado = getImpressao(sessao, impressao,
                    tipoModelo, cabecalhoImpressao, reciboSemEvento, ids);

            // A MATRICIAL default path takes precedence; otherwise the chosen printer's path is
            // used, and with no printer caminhoImpressora stays null.
            if (Util.stringNullOrEmpty(caminhoImpressora) && impressora != null) {
                caminhoImpressora = impressora.getCaminho();
            }

            resultado.imprime(sessao, tipoModelo, caminhoImpressora);
        }

        // true means a print job ran or a merged PDF was opened, with no dialog cancelled.
        return true;
    }

    /**
     * Renders the ids with the given printing object and wraps the malote it returns in an
     * ImpressaoDocumentoResultado.
     */
    private static ImpressaoDocumentoResultado getImpressao(Sessao sessao,
            ImpressaoDocumentoConfigurado impressao, TipoModelo tipoModelo,
            ModeloImpressaoCabecalho cabecalhoImpressao, boolean reciboSemEvento, Long... ids) throws UnicoMensagemUsuarioException {
        // rateios stays null in every case except a payment receipt without event.
        List<java.util.Map<String, ?>> rateios = null;
        // For RECIBO_PAGAMENTO with reciboSemEvento, the passed printing object is replaced by a
        // new ImpressaoReciboPagamentoSemEvento. Only ids[0] feeds the map, which is looked up
        // with the session's filial id; an empty ids array would throw
        // ArrayIndexOutOfBoundsException here.
        if (TipoModelo.RECIBO_PAGAMENTO.equals(tipoModelo) && reciboSemEvento) {
            rateios = new ArrayList<>();
            impressao = new ImpressaoReciboPagamentoSemEvento(sessao);
            rateios.add(ContaCorrenteLancamentoRN.getInstance().mapImpressaoReciboSemEvento(ids[0], sessao.getIdFilial()));
        }

        return new ImpressaoDocumentoResultado(impressao.imprimir(cabecalhoImpressao, rateios, null, ids).getMalote());
    }

    /**
     * Prints one nota fiscal with the model of its series, then marks it as printed.
     */
    public static boolean imprimirNotaFiscal(Sessao sessao, Long idNotaFiscal)
            throws UnicoMensagemUsuarioException {
        NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().
                buscarPorId(idNotaFiscal);
        ConfiguracaoImpressora impressora = null;
        String caminhoImpressora = null;

        // The layout is found from the nota's series instead of a model header, and its print type
        // filters the configured printers.
        Layout layout = ModeloImpressaoRN.getInstance().carregaModelo(sessao,
                TipoModelo.NOTAFISCAL, notaFiscal.getIdSerie());
        List<ConfiguracaoImpressora> listaImpressoras = ConfiguracaoImpressoraRN.
                getInstance().buscarListaPorTipoModeloTipoImpressao(TipoModelo.NOTAFISCAL, layout.getTipoImpressao());

        // Stays null unless no printer is configured and the layout is IREPORT_CONFIGURADO; the
        // value is passed as the print type to imprimir.
        TipoImpressao tipoImpressaoNotaFiscal = null;
        // With no configured printer: MATRICIAL uses the filial default path,
        // IMPRESSORA_NAO_FISCAL raises a user exception, and any other type goes on with no
        // printer and no path.
        if (Util.listNullOrEmpty(listaImpressoras)) {
            if (layout.getTipoImpressao().equals(TipoImpressao.MATRICIAL)) {
                caminhoImpressora = getImpressoraPadrao(sessao, TipoModelo.NOTAFISCAL);
            } else if (layout.getTipoImpressao().equals(TipoImpressao.IMPRESSORA_NAO_FISCAL)) {
                throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                        ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("") + TipoModelo.NOTAFISCAL.getDescricao() + RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            } else if (layout.getTipoImpressao().equals(TipoImpressao.IREPORT_CONFIGURADO)) {
                tipoImpressaoNotaFiscal = layout.getTipoImpressao();
            }
        } else if (listaImpressoras.size() == 1) {
            impressora = listaImpressoras.get(0);
        } else {
            SelecaoImpressoraDialog selecaoImpressoraDialog = new SelecaoImpressoraDialog(TipoModelo.NOTAFISCAL, listaImpressoras);
            selecaoImpressoraDialog.setVisible(true);

            // Cancelling returns false and leaves the nota unmarked.
            if (selecaoImpressoraDialog.isOk()) {
                impressora = selecaoImpressoraDialog.getImpressoraSelecionada();
            } else {
                return false;
            }
        }

        ImpressaoDocumentoConfigurado impressao = TipoModelo.NOTAFISCAL.
                getImpressaoDocumentoConfigurado(sessao);
        impressao.setConfiguracaoImpressora(impressora);

        // Only idNotaFiscal is printed, with the series id and NOTAFISCAL passed alongside it.
        ImpressaoDocumentoResultado resultado = new ImpressaoDocumentoResultado(impressao.imprimir(tipoImpressaoNotaFiscal,
                notaFiscal.getIdSerie(), TipoModelo.NOTAFISCAL, null, null, null, new Long[]{idNotaFiscal}).getMalote());

        if (Util.stringNullOrEmpty(caminhoImpressora) && impressora != null) {
            caminhoImpressora = impressora.getCaminho();
        }

        resultado.imprime(sessao, TipoModelo.NOTAFISCAL, caminhoImpressora);

        // Marking and saving run only after imprime returns; if rendering or printing throws,
        // impresso is left as it was.
        notaFiscal.setImpresso(true);
        NotaFiscalCommonRN.getInstance().alterar(notaFiscal, sessao);

        return true;
    }

    /**
     * Prints one production order from the caller's maps in imprimir. It uses the same model and
     * printer selection as the general imprimir, but it loads the layout in both branches.
     */
    public static boolean imprimirRegistroProducao(Sessao sessaoAtiva, TipoModelo tipoModelo,
            List<Map<String, ?>> imprimir,
            Long idOrdemProducao) throws UnicoMensagemUsuarioException {

        ModeloImpressaoCabecalho cabeImp = null;
        ModeloImpressaoCabecalhoRN cRN = ModeloImpressaoCabecalhoRN.getInstance();
        List<ModeloImpressaoCabecalho> listaModelosImpressao = cRN.buscarListaPorTipoModelo(sessaoAtiva, tipoModelo, new FormaUtilizacaoModeloImpressao[]{FormaUtilizacaoModeloImpressao.IMPRESSAO, FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL});

        // Without a model for printing or for print-and-email, a user exception is raised before
        // any dialog is shown.
        if (Util.listNullOrEmpty(listaModelosImpressao)) {
            throw new UnicoMensagemUsuarioException(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("") + tipoModelo.getDescricao() + ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
        }

        ConfiguracaoImpressora impressora = null;
        String caminhoImpressora = null;
        Layout layout;
        TipoModelo tipoModeloImpressao;
        // A single model is used directly, and its layout applies the same printer rules as the
        // general imprimir.
        if (listaModelosImpressao.size() == 1) {
            cabeImp = listaModelosImpressao.get(0);
            layout = ModeloImpressaoRN.getInstance().carregaModelo(sessaoAtiva, cabeImp);

            if (layout.getTipoImpressao().isPedeImpressoraNaoFiscal()) {
                List<ConfiguracaoImpressora> listaImpressoras = ConfiguracaoImpressoraRN.
                        getInstance().buscarListaPorTipoModeloTipoImpressao(tipoModelo, layout.getTipoImpressao());

                if (!Util.listNullOrEmpty(listaImpressoras)) {
                    if (listaImpressoras.size() == 1) {
                        impressora = listaImpressoras.get(0);
                    } else {
                        SelecaoImpressoraDialog selecaoImpressoraDialog = new SelecaoImpressoraDialog(tipoModelo, listaImpressoras);
                        selecaoImpressoraDialog.setVisible(true);

                        if (selecaoImpressoraDialog.isOk()) {
                            impressora = selecaoImpressoraDialog.
                                    getImpressoraSelecionada();
                        } else {
                            return false;
                        }
                    }
                } else if (layout.getTipoImpressao().equals(TipoImpressao.MATRICIAL)) {
                    caminhoImpressora = getImpressoraPadrao(sessaoAtiva, tipoModelo);
                } else {
                    throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                            ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("") + tipoModelo.getDescricao() + RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
                }
            }

            tipoModeloImpressao = tipoModelo;
        } else {
            // With several models, the chosen model's layout is loaded here, so the print type and
            // layout are known further down.
            JanelaSelecionarModeloImpressao selecionarModeloImpressao = new JanelaSelecionarModeloImpressao(tipoModelo);
            selecionarModeloImpressao.setVisible(true);

            if (selecionarModeloImpressao.isOk()) {
                layout = ModeloImpressaoRN.getInstance().carregaModelo(sessaoAtiva, selecionarModeloImpressao.getModelo());
                impressora = selecionarModeloImpressao.getImpressora();
                tipoModeloImpressao = tipoModelo;
            } else {
                return false;
            }
        }

        ImpressaoDocumentoConfigurado impressao = tipoModeloImpressao.
                getImpressaoDocumentoConfigurado(sessaoAtiva);
        impressao.setConfiguracaoImpressora(impressora);

        // The layout's print type, the maps, the layout itself and the order id are all handed to
        // the printing object together.
        TipoImpressao tipoImpressaoRegistroProducao = layout.getTipoImpressao();

        ImpressaoDocumentoResultado resultado = new ImpressaoDocumentoResultado(
                impressao.imprimir(tipoImpressaoRegistroProducao,
                        tipoModelo, imprimir, layout, null, null, new Long[]{idOrdemProducao}).getMalote());

        // A MATRICIAL default path takes precedence over the chosen printer's path; with neither,
        // null is passed to imprime.
        if (Util.stringNullOrEmpty(caminhoImpressora) && impressora != null) {
            caminhoImpressora = impressora.getCaminho();
        }

        resultado.imprime(sessaoAtiva, tipoModelo, caminhoImpressora);

        return true;
    }

    // Os numeros sao os codigos das propriedades da filial com a impressora padrao
    private static String getImpressoraPadrao(Sessao sessao, TipoModelo tipoModelo) {
        // Each case reads one filial property holding a printer path; types with no case keep null
        // and go straight to the fallback.
        String caminhoImpressora = null;
        switch (tipoModelo) {
            case DUPLICATA:
                caminhoImpressora = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 76);
                break;
            case NOTAFISCAL:
                caminhoImpressora = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 67);
                break;
            case ORDEMSERVICO:
                caminhoImpressora = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 68);
                break;
            case RECIBO_ENTREGA_EQUIPAMENTO:
                caminhoImpressora = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 68);
                break;
            // PEDIDO and PEDIDO_FATURAMENTO fall through to property 69, which PEDIDO_COMPRA also
            // reads, while ORDEMSERVICO and RECIBO_ENTREGA_EQUIPAMENTO share 68.
            case PEDIDO:
            case PEDIDO_FATURAMENTO:
                caminhoImpressora = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 69);
                break;
            case ORCAMENTO:
                caminhoImpressora = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 174);
                break;
            case PEDIDO_COMPRA:
                caminhoImpressora = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 69);
                break;
            case DEVOLUCAO:
                caminhoImpressora = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 83);
                break;
        }

        // A missing or empty type-specific value falls back to property 22. Example: ORCAMENTO
        // reads 174; if that is empty, 22 is read and returned, and it may itself be null.
        if (Util.stringNullOrEmpty(caminhoImpressora)) {
            caminhoImpressora = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 22);
        }

        return caminhoImpressora;
    }

    // A chave e formada pelo nome do metodo e da classe de quem chama
    public static String decodificar(Object s) {
        // Element 0 of a new throwable's stack is decodificar itself, so element 1 is its caller.
        // The same input called from another method or class therefore gets a different key and a
        // different result.
        StackTraceElement[] stack = (new LinkageError()).getStackTrace();
        StackTraceElement ourMethod = stack[1];
        StringBuffer chaveaux = new StringBuffer(ourMethod.getMethodName()).append(ourMethod.getClassName());

        char[] chave = chaveaux.toString().toCharArray();
        // The argument must be a String, or the cast throws ClassCastException; the result always
        // has the same length as the input.
        String s_ = (String) s;
        char[] ss = s_.toCharArray();
        char[] retorno = new char[ss.length];

        int jstr;
        int jchave;
        char ch;
        // Both constants are XOR masks: 42 for the higher index of each pair of characters, 37 for
        // the one just below it.
        char robotron = 37;
        char robotron2 = 42;
        int tamanho2 = chave.length;
        // The input is walked from its last character down, and the key from its last character
        // down.
        jchave = ss.length - 1;
        jstr = tamanho2 - 1;

        // Each pass uses two input characters with the same key character, then steps the key
        // back, wrapping to its end. Example: input length 5 and key length 3: indices 4 and 3 use
        // key[2], indices 2 and 1 use key[1], index 0 uses key[0] with mask 42, and then the loop
        // stops.
        while (jchave >= 0) {
            retorno[jchave] = (char) ( robotron2 ^ ( ss[jchave--] ^ chave[jstr] ) );

            // Input of odd length ends here after its mask-42 step, with no partner left for a
            // mask-37 step.
            if (jchave < 0) {
                break;
            }
            ch = (char) ( robotron ^ ( ss[jchave] ^ chave[jstr] ) );
            retorno[jchave--] = ch;

            jstr--;
            if (jstr < 0) {
                jstr = tamanho2 - 1;
            }

        }

        // Empty input skips the loop and returns an empty string.
        return new String(retorno);
    }
}
