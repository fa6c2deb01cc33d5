/*
 * Prepares an email for one manifest. setIdManifesto loads the manifest and fills the subject,
 * body and CC fields, with the CC taken from the emails of the manifest's insurers.
 * getListaNotificacao then builds a single Notificacao from the text the user edited. Its
 * attachments are the authorized XML, the PDF when rendering one to disk succeeds, and the
 * cancellation and closing XMLs when the manifest has them. Each attachment goes both into a
 * DataSource list and into a Malote. setIdManifesto has to run before getListaNotificacao or
 * enviarNfeAutomaticamente, because both read the manifest field.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.InputStreamDataSource;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoSaidaDocumento;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoSeguro;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoDocumentoRN;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.JanelaEnviarNotificacao;
import br.telnerio.desktop.util.ShortCutUtil;

import jakarta.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class JanelaEnviarNotificacaoMdfe extends JanelaEnviarNotificacao {
    
    public static final long serialVersionUID = 1L;
    
    /**
     * Stays null until setIdManifesto is called, and getListaNotificacao dereferences it without a
     * check.
     */
    private ManifestoDocumento manifestoDocumento;
    
    public JanelaEnviarNotificacaoMdfe(TipoNotificacao tipoNotificacao) {
        super(tipoNotificacao);
    }
    
    /**
     * 5 >> 3 is 0, so this returns false and the parent gets no model field.
     */
    @Override
    public boolean isPossuiCampoModelo() {
        return 5 >> 3 != 0;
    }
    
    @Override
    public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
        return null;
    }
    
    /**
     * buscarPorId is given the id directly, and the number read on the next lines assumes a
     * manifest was found.
     */
    public void setIdManifesto(Long idManifesto) {
        manifestoDocumento = ManifestoDocumentoRN.getInstance().buscarPorId(idManifesto);
        
        String razaoSocial = Contexto.getInstance().getFilial().getRazaoSocialCompleta();
        String numeroManifesto = manifestoDocumento.getNumeroManifesto();
        String substituto = Desconto.IIiiIiiiiIIii("");
        
        String msg = "";
        msg = msg.replace(ShortCutUtil.IIiiIiiiiIIii(""), numeroManifesto);
        msg = msg.replace(Desconto.IIiiIiiiiIIii(""), substituto);
        msg = msg.replace(ShortCutUtil.IIiiIiiiiIIii(""), razaoSocial);
        
        getEditAssunto().setValor(new StringBuilder().insert(2 & 5, Desconto.IIiiIiiiiIIii("")).append(numeroManifesto).append(ShortCutUtil.IIiiIiiiiIIii("")).append(razaoSocial).toString());
        getEditTexto().setValor(msg);
        
        // Each insurance entry is reduced to its insurer id, and the emails of those insurers
        // become the CC field.
        getTxtCC().setValor(EntidadeRN.getInstance().buscarEmailsDeSeguradoras(manifestoDocumento.getSeguros().stream().map(ManifestoSeguro::getIdSeguradora).collect(Collectors.toList())));
    }
    
    /**
     * When the recipient field is empty this does nothing and raises no error. Otherwise it saves,
     * which sends, and then sets the dialog visible with (4 ^ 5), which is 1, meaning true.
     */
    public void enviarNfeAutomaticamente() throws UnicoMensagemUsuarioException {
        if (!Util.stringNullOrEmpty(getTxtPara().getValorString())) {
            gravarObjeto();
            
            setVisible((4 ^ 5) != 0);
            
        }
        
    }
    
    @Override
    public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
        String razaoSocial = Contexto.getInstance().getFilial().getRazaoSocialCompleta();
        String chaveAcesso = manifestoDocumento.getChaveAcesso();
        String numeroManifesto = manifestoDocumento.getNumeroManifesto();
        String substituto = Desconto.IIiiIiiiiIIii("");
        
        // Works on the body as the user left it, so placeholders are replaced at send time with
        // the current manifest number and company name.
        String msg = getEditTexto().getValorSring();
        msg = msg.replace(ShortCutUtil.IIiiIiiiiIIii(""), numeroManifesto);
        msg = msg.replace(Desconto.IIiiIiiiiIIii(""), substituto);
        msg = msg.replace(ShortCutUtil.IIiiIiiiiIIii(""), razaoSocial);
        
        List<DataSource> dataSources = new ArrayList<>();
        Malote malote = new Malote();
        
        // The authorized XML is always attached, so a manifest without one fails here. The same
        // bytes are encoded twice, once as a stream for the DataSource and once as an array for
        // the Malote.
        ByteArrayInputStream in = new ByteArrayInputStream(manifestoDocumento.getArquivoXmlAutorizado().getBytes(StandardCharsets.UTF_8));
        dataSources.add(new InputStreamDataSource(new StringBuilder().insert(3 >> 2, chaveAcesso).append(Desconto.IIiiIiiiiIIii("")).toString(), ShortCutUtil.IIiiIiiiiIIii(""), in));
        malote.inclui(new StringBuilder().append(chaveAcesso).append(Desconto.IIiiIiiiiIIii("")).toString(), manifestoDocumento.getArquivoXmlAutorizado().getBytes(StandardCharsets.UTF_8));
        
        // The PDF is rendered to disk first so the file built below can be found. If that file
        // does not exist, the email goes out without a PDF instead of failing.
        MdfeManagerView.getInstance().imprimirDaMDFE(manifestoDocumento.getId(), TipoSaidaDocumento.PDF_DISCO);
        String arquivo = new StringBuilder().insert(3 & 4, ShortCutUtil.IIiiIiiiiIIii("")).append(chaveAcesso).append(Desconto.IIiiIiiiiIIii("")).toString();
        
        File pdf = new File(Util.getArquivo(arquivo));
        
        if (pdf.exists()) {
            byte[] inPdf = Util.file2ByteArray(pdf);
            dataSources.add(new UnicoByteArrayDataSource(inPdf, arquivo, ShortCutUtil.IIiiIiiiiIIii("")));
            malote.inclui(arquivo, inPdf);
        }
        
        // Cancellation and closing XMLs are attached only when their text is non-empty, so a
        // manifest that was never cancelled or closed sends fewer files.
        if (!Util.stringNullOrEmpty(manifestoDocumento.getArquivoXmlCancelado())) {
            ByteArrayInputStream inCancelado = new ByteArrayInputStream(manifestoDocumento.getArquivoXmlCancelado().getBytes(StandardCharsets.UTF_8));
            dataSources.add(new InputStreamDataSource(new StringBuilder().insert(3 & 4, chaveAcesso).append(Desconto.IIiiIiiiiIIii("")).toString(), ShortCutUtil.IIiiIiiiiIIii(""), inCancelado));
            malote.inclui(new StringBuilder().insert(3 >> 2, chaveAcesso).append(Desconto.IIiiIiiiiIIii("")).toString(), manifestoDocumento.getArquivoXmlCancelado().getBytes(StandardCharsets.UTF_8));
        }
        
        if (!Util.stringNullOrEmpty(manifestoDocumento.getArquivoXmlEncerrado())) {
            ByteArrayInputStream inEncerrado = new ByteArrayInputStream(manifestoDocumento.getArquivoXmlEncerrado().getBytes(StandardCharsets.UTF_8));
            dataSources.add(new InputStreamDataSource(new StringBuilder().insert(3 >> 2, chaveAcesso).append(ShortCutUtil.IIiiIiiiiIIii("")).toString(), Desconto.IIiiIiiiiIIii(""), inEncerrado));
            malote.inclui(new StringBuilder().insert(2 & 5, chaveAcesso).append(ShortCutUtil.IIiiIiiiiIIii("")).toString(), manifestoDocumento.getArquivoXmlEncerrado().getBytes(StandardCharsets.UTF_8));
        }
        
        DataSource[] arrayDataSources = new DataSource[dataSources.size()];
        // 3 >> 2 is 0, so every entry is copied in order.
        for (int count = 3 >> 2; count < dataSources.size(); count++) {
            arrayDataSources[count] = dataSources.get(count);
        }
        
        Notificacao notificacao = getDadosPrincipaisNotificacao();
        notificacao.setDataSources(arrayDataSources);
        notificacao.setMalote(malote);
        notificacao.setMsg(msg);
        
        // Always exactly one notification per manifest.
        return Collections.singletonList(notificacao);
    }
    
    @Override
    public boolean isPossuiCampoEscolhaTipoEmail() {
        return 3 >> 2 != 0;
    }
}
