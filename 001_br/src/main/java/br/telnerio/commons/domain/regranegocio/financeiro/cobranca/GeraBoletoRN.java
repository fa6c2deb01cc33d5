/*
 * Generates boleto output for a set of billing documents and, for the output types that call for
 * it, gathers the fiscal documents (NF-e, NFS-e, NFC-e) linked to those boletos. geraBoleto first
 * records the nosso número for every document, then either builds one result list per key of the
 * incoming map (e-mail, WhatsApp and similar outputs) or one ordered print list (printer outputs).
 * getCaminhoPDFLinksNotasFiscais resolves each boleto to its FinanceiroDado origin, loads the
 * matching notes and operations, and returns their PDFs, links, XMLs and a DocumentoFiscaisBoletos
 * list that groups boletos under their fiscal document. The private helpers all find or update
 * entries of that shared list by document id or number plus origin code (1 for operation, 2 for
 * nota fiscal).
 */
package br.telnerio.commons.domain.regranegocio.financeiro.cobranca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.bancos.asaas.Asaas;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.AnexoEmail;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.AnexoEmailNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoSaidaBoleto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ArquivoRemessaCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.financeiro.enums.TipoOrdenacaoBoletos;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;
import br.telnerio.commons.modulo.notafiscal.nfe.NfeManagerRN;
import br.telnerio.commons.modulo.notafiscal.nfse.NfseManagerRN;
import br.telnerio.commons.modulo.notafiscal.nfse.RetornoImpressaoNfse;
import br.telnerio.commons.modulo.notafiscal.nfsenacional.NFSeManagerRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import evdemex.nfce.EnviaEmailDanfeNfce;
import evdemex.nfce.GeraDanfeNfce;
import evdemex.pojo.nfce.DanfeNfce;

/**
 * Stateless business rule: every method works only on its arguments and locally created
 * collections, so the single shared instance holds no per-call data.
 */
public class GeraBoletoRN extends AbstractRegraNegocioSimplificada {

    /**
     * Lazily created by getInstance on first use and then reused for every call.
     */
    private static GeraBoletoRN instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static GeraBoletoRN getInstance() {
        if (instance == null)
            instance = new GeraBoletoRN();
        return instance;
    }

    /**
     * Returns a map whose values are lists of mixed objects: generated boleto output, Asaas
     * document ids, or fiscal-document attachments, depending on tipoSaida and the bank of
     * uBoleto. Non-printer outputs keep the keys of mapIdentificacaoEmpresaBoleto, while printer
     * outputs put everything under a single key. A UnicoMensagemUsuarioException from note lookup
     * aborts the whole call, and no partial map is returned.
     */
    public HashMap<String,List<Object>> geraBoleto(Sessao sessao, List<DocumentoCobranca> listaDocumentoCobrancas, UBoleto uBoleto, HashMap<String, List<Boleto>> mapIdentificacaoEmpresaBoleto, ContaCorrente contaCorrente, TipoSaidaBoleto tipoSaida, Long idFormatoRemessa, TipoImpressaoUBoleto tipoImpressao, String codigoCarteira) throws UnicoMensagemUsuarioException {
        HashMap<String,List<Object>> map = new HashMap<>();

        // Runs before any output is built, for every tipoSaida, so the nosso número is recorded
        // for all documents even when later steps fail.
        ArquivoRemessaCommonRN.getInstance().gravaNossoNumero(sessao, contaCorrente, listaDocumentoCobrancas, idFormatoRemessa, codigoCarteira);

        // Any output other than the two printer types takes this branch, so each map key gets its
        // own result list instead of one merged print job.
        if (!TipoSaidaBoleto.IMPRESSORA.equals(tipoSaida)
                && !TipoSaidaBoleto.IMPRESSORA_COM_NOTA_FISCAL.equals(tipoSaida)) {

            // One output list per key. Keys whose boleto list is null or empty are skipped, so
            // they never appear in the returned map.
            for (Map.Entry<String, List<Boleto>> entry : mapIdentificacaoEmpresaBoleto.entrySet()) {

                List<Boleto> boletos = entry.getValue();
                if (Util.listNullOrEmpty(boletos))
                    continue;

                List<Object> listObject = new ArrayList<Object>();

                // For the "with nota fiscal" variants of e-mail and WhatsApp, the fiscal
                // attachments of this key's boletos are collected first, so they come before the
                // boleto output in listObject.
                if (TipoSaidaBoleto.EMAIL_COM_NOTA_FISCAL.equals(tipoSaida) || TipoSaidaBoleto.WHATSAPP_COM_NOTA_FISCAL.equals(tipoSaida)) {

                    HashMap<String, Object> mapComNota = getCaminhoPDFLinksNotasFiscais(sessao, boletos, tipoSaida);

                    // Each non-null lookup is appended as one element, the collection object
                    // itself and not its contents, so consumers receive nested lists or maps
                    // followed by the boleto output.
                    Object oList = mapComNota.get(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
                    if (oList != null)
                        listObject.addAll(Collections.singleton(oList));

                    oList = mapComNota.get(FiltroListener.IiIIiiiiiiIiiI(""));
                    if (oList != null)
                        listObject.addAll(Collections.singleton(oList));

                    oList = mapComNota.get(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
                    if (oList != null)
                        listObject.addAll(Collections.singleton(oList));

                    oList = mapComNota.get(FiltroListener.IiIIiiiiiiIiiI(""));
                    if (oList != null)
                        listObject.addAll(Collections.singleton(oList));
                }

                // For Asaas no PDF is generated here, and the list carries each boleto's document
                // id instead.
                if (uBoleto.getBanco() instanceof Asaas) {
                    boletos.forEach(boleto -> { listObject.add(boleto.getIdDoDocumento()); });
                } else {
                    // For other banks all boletos of the key are rendered in one call in the
                    // requested print format, producing a single entry.
                    listObject.add(uBoleto.geraBoletos(tipoImpressao, boletos.toArray(new Boleto[] {})));
                }

                // Stores the assembled list under the same key it was read from. For e-mail with
                // nota fiscal this might be, for example, the attachment collections followed by
                // one boleto output.
                map.put(entry.getKey(), listObject);
            }

        } else {

            // Lista (PDF) dos arquivos gerados para impressao
            List<Object> comprovantesCancelamentoArquivosGerados = new ArrayList<>();
            // Lista (PDF) de Boletos que deseja gerar para imprimir
            List<Boleto> listaBoletosGerados = new ArrayList<>();

            // propriedade com o tipo de ordenacao dos boletos
            TipoOrdenacaoBoletos tipoOrdenacao = (TipoOrdenacaoBoletos) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 928);

            // Ordering comes from property 928 of the session's branch. Any value other than the
            // two handled ones, including null, falls to ordering by document id only.
            if( TipoOrdenacaoBoletos.DATA_VENCIMENTO.equals(tipoOrdenacao) ){

                // Flattens all keys together and orders by due date, then by document id. Example:
                // (due 10th, id 7), (due 10th, id 3), (due 5th, id 9) give the order 9, 3, 7.
                List<Boleto> listaBoletosOrdenados = Arrays.asList( mapIdentificacaoEmpresaBoleto.values().stream()
                        .flatMap(List::stream)
                        .sorted( Comparator.comparing( Boleto::getDataVencimento ).thenComparing( Boleto::getIdDoDocumento ) )
                        .toArray(Boleto[]::new) );

                listaBoletosGerados = listaBoletosOrdenados;

            } else if( TipoOrdenacaoBoletos.CLIENTE_DATA_VENCIMENTO.equals(tipoOrdenacao) ){

                List<Boleto> listaBoletosOrdenados = new ArrayList<Boleto>();
                // Keys are Strings, so the ordering is lexicographic: key "105" sorts before "20".
                List<Map.Entry<String, List<Boleto>>> mapOrdenadoPorCodigo = mapIdentificacaoEmpresaBoleto.entrySet().stream()
                        .sorted(Map.Entry.comparingByKey())
                        .collect(Collectors.toList());

                for (Map.Entry<String, List<Boleto>> lista: mapOrdenadoPorCodigo ){
                    // Within each key the boletos are ordered by due date, then by document id,
                    // and appended after all boletos of the previous key, so one key's boletos
                    // stay contiguous.
                    listaBoletosOrdenados.addAll( Arrays.asList( lista.getValue().stream()
                            .sorted( Comparator.comparing( Boleto::getDataVencimento ).thenComparing( Boleto::getIdDoDocumento ))
                            .toArray(Boleto[]::new) ));
                }

                listaBoletosGerados = listaBoletosOrdenados;

            } else {

                // Default ordering mixes all keys and sorts only by document id.
                listaBoletosGerados = Arrays.asList( mapIdentificacaoEmpresaBoleto.values().stream()
                        .flatMap(List::stream)
                        .sorted( Comparator.comparing( Boleto::getIdDoDocumento ) )
                        .toArray(Boleto[]::new) );

            }


            // Printer with nota fiscal hands the already-ordered boletos to
            // getCaminhoPDFLinksNotasFiscais. Its DocumentoFiscaisBoletos entries therefore appear
            // in the order their first boleto occurs, and each entry's boletos keep that order.
            if (TipoSaidaBoleto.IMPRESSORA_COM_NOTA_FISCAL.equals(tipoSaida)) {

                HashMap<String, Object> mapComNota = getCaminhoPDFLinksNotasFiscais(sessao, listaBoletosGerados, tipoSaida);

                // Expects the value read here to be the DocumentoFiscaisBoletos list that
                // getCaminhoPDFLinksNotasFiscais builds. Only boletos grouped there are printed in
                // this mode, so boletos whose origin is not a note or operation produce no output.
                List<DocumentoFiscaisBoletos> listaDocumentosFiscaisBoletos = (List<DocumentoFiscaisBoletos>) mapComNota.get(ProdutoClienteFGF.IiIIiiiiiiIiiI(""));

                if (!Util.listNullOrEmpty(listaDocumentosFiscaisBoletos)) {
                    // For each fiscal document its file is added first and its boletos right
                    // after, giving the interleaving: document A, boletos of A, document B,
                    // boletos of B. The file may be null when no DANFE was attached to that entry.
                    for (DocumentoFiscaisBoletos doc : listaDocumentosFiscaisBoletos) {

                        comprovantesCancelamentoArquivosGerados.add(doc.getArquivoDocumentoFiscal());

                        if (!Util.listNullOrEmpty(doc.getListaBoletos())) {
                            comprovantesCancelamentoArquivosGerados.add(uBoleto.geraBoletos(tipoImpressao, doc.getListaBoletos().toArray(new Boleto[] {})));
                        }
                    }
                }
            } else {
                // Plain printer output renders all ordered boletos as one job.
                comprovantesCancelamentoArquivosGerados.add(uBoleto.geraBoletos(tipoImpressao, listaBoletosGerados.toArray(new Boleto[] {})));
            }

            // Printer outputs return a single-entry map under one fixed key.
            map.put(FiltroListener.IiIIiiiiiiIiiI(""),comprovantesCancelamentoArquivosGerados);
        }
        return map;
    }



    /**
     * Builds five collections: NF-e/NFS-e PDF bytes, NFS-e links, NFC-e PDF bytes, a name-to-bytes
     * map of XMLs and correction letters, and the DocumentoFiscaisBoletos list. These are returned
     * under keys that callers read back with the same calls. It throws when a linked note is
     * neither an authorized NF-e nor an authorized NFS-e, or when nothing at all could be
     * gathered.
     */
    public HashMap<String, Object> getCaminhoPDFLinksNotasFiscais(Sessao sessao, List<Boleto> listaBoletos, TipoSaidaBoleto tipoSaida) throws UnicoMensagemUsuarioException {

        // Lista links de documentos que deseja imprimir
        List<String> listaLinksPdfNfseIIB = new ArrayList<>();
        // Lista (Conteudos) dos PDF de DANFE que sera abexado ao email
        List<byte[]> listPDFNota = new ArrayList<>();
        // Lista TIPO = OPERACAO / TIPO_DOCUMENTO_FISCAL/ NUMERO DOCUMENTO FISCAL/ ARQUIVO PDF DANFE
        List<DocumentoFiscaisBoletos> listaDocumentoFiscalBoletos = new ArrayList<>();
        // Map usado no nome para fornecer a Chave Nfe/Numero + Extensao
        HashMap<String, byte[]> hashPdfChaveNfe = new HashMap<>();
        // Lista (Conteudos) dos PDF de NFCE
        List<byte[]> listPDFNfce = new ArrayList<>();

        // With a null list every collection stays empty and no error is raised.
        if (listaBoletos != null) {

            Set<Long> setIdDocumetoFiscalNFE = new HashSet<Long>();
            HashSet<Long> setIdDocumetoFiscalNFCE = new HashSet<>();
            List<String> listaIdentificacaoEmpresa = new ArrayList<String>();

            for (Boleto boleto : listaBoletos) {
                // The boleto's identificacaoEmpresa is parsed as the FinanceiroDado id, so it must
                // hold a numeric string or Long.valueOf throws NumberFormatException. Boletos with
                // no FinanceiroDado are ignored.
                FinanceiroDado financeiroDado = FinanceiroDadoCommonRN.getInstance().buscarPorId(Long.valueOf(boleto.getIdentificacaoEmpresa()));

                if (financeiroDado != null) {

                    // origem 1: operacao (NFC-e), origem 2: nota fiscal, origem -12: documento de cobranca
                    if (financeiroDado.getTipoOrigem().equals(1)) {
                        // The sets deduplicate ids, so a note or operation shared by several
                        // boletos is loaded and rendered once, while every boleto is still
                        // attached to its entry.
                        setIdDocumetoFiscalNFCE.add(financeiroDado.getIdOrigem());
                        atualizaListaDocumentoFiscalNota(financeiroDado.getIdOrigem(), 1,  boleto, listaDocumentoFiscalBoletos );
                    }else if (financeiroDado.getTipoOrigem().equals(2)) {
                        setIdDocumetoFiscalNFE.add(financeiroDado.getIdOrigem());
                        atualizaListaDocumentoFiscalNota(financeiroDado.getIdOrigem(), 2,  boleto, listaDocumentoFiscalBoletos );
                    } else if(financeiroDado.getTipoOrigem().equals(-12)) {
                        // caso seja uma substitu? realiza o envio tambem da nota fiscal inicial onde foi realizada a emisao e solicytao de substituicao
                        List<FinanceiroDado> listaFinaceiroDado = FinanceiroDadoCommonRN.getInstance().buscarDocumentosSubstituidosPorDocumento(new ArrayList<>(), financeiroDado);
                        // Only substituted documents whose origin is a nota fiscal (2) are
                        // followed. Other origins in the returned list are ignored.
                        for (FinanceiroDado finDado : listaFinaceiroDado) {
                            if (finDado.getTipoOrigem().equals(2)) {
                                setIdDocumetoFiscalNFE.add(finDado.getIdOrigem());
                                Boleto boletoNota = null;
                                // listaIdentificacaoEmpresa lives across the whole boleto loop.
                                // Only the first note registered for a given identificacaoEmpresa
                                // receives the boleto, and later ones are created with no boleto.
                                // Example: one boleto whose substitution chain has notes A and B
                                // attaches to A, while B gets an empty entry, so the boleto is
                                // printed once.
                                if (!listaIdentificacaoEmpresa.contains(boleto.getIdentificacaoEmpresa())) {
                                    boletoNota = boleto;
                                }
                                // A null boleto still creates the entry for the note, so its
                                // number and DANFE can be filled in later.
                                atualizaListaDocumentoFiscalNota(finDado.getIdOrigem(), 2,  boletoNota, listaDocumentoFiscalBoletos );
                                listaIdentificacaoEmpresa.add(boleto.getIdentificacaoEmpresa());
                            }
                        }
                    }
                }
            }

            // TreeMap keyed by the note number string sorts the PDFs lexicographically ("1000"
            // before "999"). Two notes with the same number keep only the last PDF.
            Map<String, byte[]> listaPDFsNotasFiscais = new TreeMap<>();

            for (Long id : setIdDocumetoFiscalNFE){
                NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(id);
                if (notaFiscal == null){
                    continue;
                }

                // An authorized NF-e contributes a DANFE and, depending on branch parameters, its
                // XMLs and correction letters.
                if (notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA)) {

                    String chaveNfe = notaFiscal.getChaveNfe();

                    // The DANFE is generated unless the branch's NF-e attachment setting equals
                    // AnexoEmailNfe.XML.
                    if (!AnexoEmailNfe.XML.equals(sessao.getFilial().getParametroNFE().getAnexoEmailNfe())) {
                        byte[] nfeDanfe = new NfeManagerRN(sessao).gerarDanfeWeb(chaveNfe);
                        listaPDFsNotasFiscais.put(notaFiscal.getNumeroNotaFiscal(), nfeDanfe);
                    }

                    // XML files are named from the access key plus a suffix. Authorized and
                    // cancelled XMLs are added only when present.
                    if (sessao.getFilial().getParametroNFE().getAnexoEmailNfe().isEnviarXml()) {
                        if (notaFiscal.getArquivoXmlAutorizada() != null){
                            hashPdfChaveNfe.put(chaveNfe + ProdutoClienteFGF.IiIIiiiiiiIiiI(""),notaFiscal.getArquivoXmlAutorizada());
                        }

                        if (notaFiscal.getArquivoXmlCancelada() != null){
                            hashPdfChaveNfe.put(chaveNfe + FiltroListener.IiIIiiiiiiIiiI(""),notaFiscal.getArquivoXmlCancelada());
                        }

                        // realiza o envio da carta de correcao de todas as notas autorizadas
                        List<CartaCorrecao> listaCartaCorrecao = CartaCorrecaoRN.getInstance().buscarListaPorIdNotaFiscal(notaFiscal.getId());
                        for (CartaCorrecao cartaCorrecao : listaCartaCorrecao) {
                            if (cartaCorrecao.getArquivoTransmitido() != null){
                                // Correction letters are stored under the access key plus the
                                // letter's sequence formatted by Util.zeroEsquerda with width 2,
                                // so each letter of the same note gets its own map entry. Letters
                                // with no transmitted file are skipped.
                                hashPdfChaveNfe.put(chaveNfe + ProdutoClienteFGF.IiIIiiiiiiIiiI("") + Util.zeroEsquerda(String.valueOf(cartaCorrecao.getSequencia()),2) +  FiltroListener.IiIIiiiiiiIiiI(""),cartaCorrecao.getArquivoTransmitido());
                            }
                        }
                    }

                } else if (notaFiscal.getStatus().equals(StatusNotaFiscal.NFSE_AUTORIZADA)) {

                    // For NFS-e the PDF or link is gathered unless the branch's NFS-e attachment
                    // setting equals AnexoEmailNfe.XML.
                    if (!AnexoEmailNfe.XML.equals(sessao.getFilial().getParametroNFSE().getAnexoEmailNfse())) {

                        // The PDF is generated locally when the note has no link or when branch
                        // printing through the city's system is off. Otherwise only the link is
                        // kept.
                        if (Util.stringNullOrEmpty(notaFiscal.getLinkNfse()) || !sessao.getFilial().getParametroNFSE().isImpressaoNfsePrefeitura()) {

                            RetornoImpressaoNfse retornoImpressaoNfse;

                            // National NFS-e uses NFSeManagerRN. Other NFS-e go through
                            // NfseManagerRN.imprimirNFSe with its boolean flag set to true.
                            if( notaFiscal.isNfseNacional() ) {
                                 retornoImpressaoNfse = new NFSeManagerRN(sessao).imprimirDanfe(notaFiscal.getId());
                            }else {
                                 NfseManagerRN nfseManagerRN = new NfseManagerRN(sessao);
                                 retornoImpressaoNfse = nfseManagerRN.imprimirNFSe(sessao, notaFiscal.getId(), true);
                            }

                            listaPDFsNotasFiscais.put(notaFiscal.getNumeroNotaFiscal(), retornoImpressaoNfse.getArquivo());

                        } else {
                            listaLinksPdfNfseIIB.add(notaFiscal.getLinkNfse());
                        }
                    }

                    // NFS-e XML names are built from getNumeroNfse rather than the note number
                    // used for the PDF map.
                    if (sessao.getFilial().getParametroNFSE().getAnexoEmailNfse().isEnviarXml()) {

                        String numeroNota = notaFiscal.getNumeroNfse();

                        if (notaFiscal.getArquivoXmlAutorizada() != null){
                            hashPdfChaveNfe.put(ProdutoClienteFGF.IiIIiiiiiiIiiI("")+numeroNota + FiltroListener.IiIIiiiiiiIiiI(""),notaFiscal.getArquivoXmlAutorizada());
                        }

                        if (notaFiscal.getArquivoXmlCancelada() != null){
                            hashPdfChaveNfe.put(numeroNota + ProdutoClienteFGF.IiIIiiiiiiIiiI(""),notaFiscal.getArquivoXmlCancelada());
                        }

                    }
                } else {

                    // Any other status stops the whole call with a user-facing message. The text
                    // inserted in the middle depends on whether NotaFiscalRN reports the id as
                    // NFS-e.
                    String motivo = "";
                    if (NotaFiscalRN.getInstance().isNfse(id)) {
                        motivo = FiltroListener.IiIIiiiiiiIiiI("");
                    } else {
                        motivo += " ";
                    }
                    throw new UnicoMensagemUsuarioException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("") + motivo + ProdutoClienteFGF.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() +  FiltroListener.IiIIiiiiiiIiiI(""));
                }

                // Atualiza Numero da faturas no (Nota Fiscal ou substituir)
                atualizaNumeroNotaFiscal(notaFiscal, listaDocumentoFiscalBoletos);

            }

            // Operation ids come only from FinanceiroDado origin 1. Missing operations are skipped
            // silently.
            for (Long idOperacao : setIdDocumetoFiscalNFCE){
                Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
                if (operacao == null)
                    continue;

                // The NFC-e is used only when its status allows both printing and e-mail sending.
                if ( operacao.getStatusNfce().isPermiteImpressao() && operacao.getStatusNfce().isPermiteEnvioEmail()  ) {

                    DanfeNfce danfe = new GeraDanfeNfce().getDanfe(idOperacao);
                    EnviaEmailDanfeNfce enviaEmailDanfeNfce = new EnviaEmailDanfeNfce();

                    EmailData emailData = enviaEmailDanfeNfce.getEmailData(danfe, sessao.getFilial(), null, null, null);

                    // Reuses the e-mail builder to obtain attachments and keeps those whose name
                    // contains the value from ProdutoClienteFGF.IiIIiiiiiiIiiI(""), without
                    // sending any e-mail.
                    Collection<AnexoEmail> anexos = Arrays.stream(emailData.getAnexos()).filter(a -> a.nome.contains(ProdutoClienteFGF.IiIIiiiiiiIiiI(""))).collect(Collectors.toList());

                    for (AnexoEmail anexo : anexos) {
                        listPDFNfce.add(anexo.conteudo);

                        // Each kept attachment overwrites the DANFE file on the operation's entry,
                        // so with several matches the last one wins.
                        if (TipoSaidaBoleto.IMPRESSORA_COM_NOTA_FISCAL.equals(tipoSaida) && danfe != null) {
                            // Para Cupom fiscal e boleto unificado para impressoa- primeiro envia o comprovante da transacao
                            // depois envia os boletos a serem impressos
                            // Realiza a atualiza??o da lista com a  DANFE para ser impressa primeiro
                            atualizarDanfeOperacoes(danfe, anexo.conteudo, listaDocumentoFiscalBoletos);
                        }
                    }
                }
            }

            // Copies each PDF through a fresh stream. ByteArrayOutputStream.close has no effect,
            // so the stream handed to atualizaDanfeDocumentoFiscal stays readable after the try
            // block ends.
            if (!Util.mapNullOrEmpty(listaPDFsNotasFiscais)){
                for (Map.Entry<String, byte[]> entry : listaPDFsNotasFiscais.entrySet()){
                    try (ByteArrayOutputStream stream = new ByteArrayOutputStream()){
                        stream.write(entry.getValue());
                        listPDFNota.add(stream.toByteArray());
                        // Matching by number needs atualizaNumeroNotaFiscal to have run for the
                        // note, which the note loop above does before this loop starts.
                        if (TipoSaidaBoleto.IMPRESSORA_COM_NOTA_FISCAL.equals(tipoSaida)) {
                            // Para Cupom fiscal e boleto unificado para impressoa- primeiro envia o comprovante da transacao
                            // depois envia os boletos a serem impressos
                            // Realiza a atualiza??o da lista com a  DANFE para ser impressa primeiro
                            atualizaDanfeDocumentoFiscal(entry.getKey(), stream, listaDocumentoFiscalBoletos);
                        }

                    } catch (IOException e) {
                        throw new UnicoMensagemUsuarioException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("") + entry.getKey(), e);
                    }
                }
            } else if (Util.listNullOrEmpty(listaLinksPdfNfseIIB) && Util.mapNullOrEmpty(hashPdfChaveNfe) && Util.listNullOrEmpty(listPDFNfce)) {
                // Reached only when no note PDF was produced and there are also no links, XML
                // files or NFC-e PDFs. The message lists the boletos' document numbers joined by a
                // separator.
                throw new UnicoMensagemUsuarioException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("") + listaBoletos.stream().map(Boleto::getNumeroDocumento).collect(Collectors.joining(ProdutoClienteFGF.IiIIiiiiiiIiiI(""))));
            }
        }

        // Five collections are stored here. Callers must read each one back with the same key call
        // used to store it.
        HashMap<String, Object> mapComLinklist = new HashMap<>();
        mapComLinklist.put(FiltroListener.IiIIiiiiiiIiiI(""), listPDFNota);
        mapComLinklist.put(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), listaLinksPdfNfseIIB);
        mapComLinklist.put(FiltroListener.IiIIiiiiiiIiiI(""), listPDFNfce);
        mapComLinklist.put(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), hashPdfChaveNfe);
        mapComLinklist.put(FiltroListener.IiIIiiiiiiIiiI(""), listaDocumentoFiscalBoletos);

        return mapComLinklist;
    }


    /**
     * Find-or-create by (document id, origin). This keeps exactly one entry per fiscal document
     * while letting several boletos accumulate on it.
     */
    private void atualizaListaDocumentoFiscalNota(Long idDocumento, Integer tipo, Boleto boleto, List<DocumentoFiscaisBoletos> listaDocumentoFiscalBoletos) {

        DocumentoFiscaisBoletos documentoFiscal = listaDocumentoFiscalBoletos.stream().filter(n -> {
            if (n.getIdDocumentoFiscal().equals(idDocumento)) {
                if (n.getOrigem().equals(tipo)){
                    return true;
                }
            }
            return false;
        }).findFirst().orElse(null);

        // New entries are appended, so list order follows first appearance of each document among
        // the boletos.
        if (documentoFiscal == null) {
            documentoFiscal = new DocumentoFiscaisBoletos();
            documentoFiscal.setIdDocumentoFiscal(idDocumento);
            documentoFiscal.setOrigem(tipo);
            listaDocumentoFiscalBoletos.add(documentoFiscal);
        }

        // Null means only register the document. This is used for substituted notes that must not
        // repeat a boleto.
        if (boleto != null ){
            documentoFiscal.getListaBoletos().add(boleto);
        }
    }

    /**
     * Fills the note number on the origin-2 entry for this note id. atualizaDanfeDocumentoFiscal
     * later matches on that number, so this must run first.
     */
    private void atualizaNumeroNotaFiscal(NotaFiscal notaFiscal, List<DocumentoFiscaisBoletos> listaDocumentoFiscalBoletos) {

        DocumentoFiscaisBoletos documentoFiscal = listaDocumentoFiscalBoletos.stream().filter(n -> {
            if (n.getIdDocumentoFiscal().equals(notaFiscal.getId()))
                if (n.getOrigem().equals(2))
                    return true;
            return false;
        }).findFirst().orElse(null);

        if (documentoFiscal != null) {
            documentoFiscal.setNumeroDocumentoFiscal(notaFiscal.getNumeroNotaFiscal());
        }
    }

    /**
     * Matches the note number case-insensitively among origin-2 entries and stores the stream as
     * that entry's printable file. With no match nothing changes.
     */
    private void atualizaDanfeDocumentoFiscal(String numero, ByteArrayOutputStream danfe, List<DocumentoFiscaisBoletos> listaDocumentoFiscalBoletos) {

        DocumentoFiscaisBoletos documentoFiscal = listaDocumentoFiscalBoletos.stream().filter(n -> {
            if (n.getNumeroDocumentoFiscal().equalsIgnoreCase(numero))
                if (n.getOrigem().equals(2))
                    return true;
            return false;
        }).findFirst().orElse(null);

        if (documentoFiscal != null) {
            documentoFiscal.setArquivoDocumentoFiscal(danfe);
        }
    }

    /**
     * Links an NFC-e DANFE to the origin-1 entry whose id equals the DANFE's operation id, setting
     * both its number and its file. A null danfe or an unmatched operation leaves the list
     * unchanged.
     */
    private void atualizarDanfeOperacoes(DanfeNfce danfe, byte[] anexo, List<DocumentoFiscaisBoletos> listaDocumentoFiscalBoletos) throws UnicoMensagemUsuarioException {

        if (danfe != null) {

            DocumentoFiscaisBoletos documentoFiscal = listaDocumentoFiscalBoletos.stream().filter(n -> {
                if (n.getIdDocumentoFiscal().equals(danfe.getIdOperacao()))
                    if (n.getOrigem().equals(1))
                        return true;
                return false;
            }).findFirst().orElse(null);

            if (documentoFiscal != null) {

                documentoFiscal.setNumeroDocumentoFiscal(danfe.getNumero());

                if (anexo != null) {
                    // The attachment bytes are wrapped in a stream because DocumentoFiscaisBoletos
                    // stores a ByteArrayOutputStream. Closing that stream at the end of the try
                    // block has no effect on it.
                    try (ByteArrayOutputStream itemDanfe = new ByteArrayOutputStream()) {
                        itemDanfe.write(anexo);
                        documentoFiscal.setArquivoDocumentoFiscal(itemDanfe);
                    } catch (IOException e) {
                        throw new UnicoMensagemUsuarioException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI("") + danfe.getNumero(), e);
                    }
                }
            }
        }
    }
}
