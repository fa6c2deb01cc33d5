/*
 * Builds and sends the customer copy of an authorized NFC-e. getEmailData renders the DANFE to PDF
 * through ImpressaoDanfePDF and can append an RPS receipt and free text. It then packs an HTML
 * message, a subject and two attachments, the authorized XML and the PDF, both named after the
 * cleaned access key. enviar mails that data directly, while getNotificacao wraps it in a
 * Notificacao and adds the attachments to a Malote. Both load the document by id through
 * GeraDanfeNfce and pass no logo, complement or observation.
 */
package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalPDF;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.AnexoEmail;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import org.jsoup.Jsoup;

import evdemex.ComprovanteRpsPDF;
import evdemex.pojo.nfce.DanfeNfce;

public class EnviaEmailDanfeNfce {

    /**
     * For WhatsApp the HTML body is reduced to its visible text with Jsoup before it is stored,
     * while other types keep the HTML. The phone keeps only its digits.
     */
    public Notificacao getNotificacao(Sessao sessao, Long idDanfeNfce, String telefone, String email, String emailCopia,
        TipoNotificacao tipoNotificacao) throws UnicoMensagemUsuarioException {
        EmailData emailData = getEmailData(new GeraDanfeNfce().getDanfe(idDanfeNfce), sessao.getFilial(), null, null,
                                           null);
        if (TipoNotificacao.WHATSAPP.equals(tipoNotificacao)) {
            String textoMensagem = Jsoup.parse(emailData.getMsg()).text();
            emailData.setMsg(textoMensagem);
        }
        Notificacao notificacao = new Notificacao();
        notificacao.setFone(Util.apenasNumeros(telefone));
        notificacao.setEmail(email);
        notificacao.setEmailCopia(emailCopia);
        notificacao.setAssunto(emailData.getAssunto());
        notificacao.setMsg(emailData.getMsg());
        notificacao.setDataSources(AnexoEmail.criarDataSourceArray(emailData.getAnexos()));
        Malote malote = new Malote();
        // 2 & 5 is 0, so every attachment, the XML and then the PDF, goes into the Malote.
        for (int i = 2 & 5; i < emailData.getAnexos().length; i++) {
            AnexoEmail anexo = emailData.getAnexos()[i];
            malote.inclui(anexo.nome, anexo.conteudo);
        }
        notificacao.setMalote(malote);
        return notificacao;
    }

    public void enviar(Sessao sessao, Long idDanfeNfce, String email, String emailCopia) throws
        UnicoMensagemUsuarioException {
        EmailData emailData = getEmailData(new GeraDanfeNfce().getDanfe(idDanfeNfce), sessao.getFilial(), null, null,
                                           null);
        // The last argument, (3 ^ 3) != 0, is false.
        Email.enviar(sessao, email, emailCopia, emailData.getAssunto(), emailData.getMsg(),
            AnexoEmail.criarDataSourceArray(emailData.getAnexos()), null, (3 ^ 3) != 0);
    }

    /**
     * complemento is skipped when null or empty, and observacao only reaches the RPS receipt.
     * danfeNfce.getRps() decides whether that receipt follows the DANFE in the same PDF.
     */
    public EmailData getEmailData(DanfeNfce danfeNfce, Filial filial, byte[] logoTipo, String complemento,
        String observacao) throws UnicoMensagemUsuarioException {
        ImpressoraNaoFiscalPDF impressora = new ImpressoraNaoFiscalPDF();
        impressora.setCabecalho(ImpressaoDanfePDF.getCabecalhoPadrao(filial));
        impressora.setLogoTipo(logoTipo);
        // The column count comes from the PDF printer, so the text layout matches the page it is
        // drawn on.
        StringBuilder pdf = new ImpressaoDanfePDF(danfeNfce, impressora.getColunas()).getDanfe();
        if (danfeNfce.getRps() != null) {
            ComprovanteRpsPDF comprovanteRpsPDF = new ComprovanteRpsPDF(impressora.getColunas());
            String strComprovanteRps = comprovanteRpsPDF.getComprovante(danfeNfce.getRps(), observacao);

            pdf.append(LogManager.IiIIiiiiiiIiiI("")).append(strComprovanteRps);
        }
        if (!Util.stringNullOrEmpty(complemento)) {
            pdf.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).append(complemento);
        }
        // The cleaned key is reused in the message body and in both attachment names.
        String chaveAcesso = Util.limpaChaveAlfaNumerica(danfeNfce.getChaveAcesso());
        byte[] pdfBytes = impressora.getBytesImpressao(pdf.toString());

        // 0x2c0f & 0x57f0 is 1024, used only as the initial capacity.
        StringBuilder msg = new StringBuilder(0x2c0f & 0x57f0);
        msg.append(LogManager.IiIIiiiiiiIiiI(""));
        msg.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        msg.append(LogManager.IiIIiiiiiiIiiI("")).append(filial.getNome()).append(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        msg.append(LogManager.IiIIiiiiiiIiiI("")).append(chaveAcesso).append(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        msg.append(LogManager.IiIIiiiiiiIiiI(""))
           .append(Util.formataDataHora(danfeNfce.getHoraFinal(), GrupoTotalIbsUF.IiIIiiiiiiIiiI("")))
           .append(LogManager.IiIIiiiiiiIiiI(""));
        msg.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).append(danfeNfce.getNumero()).append("")
           .append(danfeNfce.getSerie()).append(LogManager.IiIIiiiiiiIiiI(""));
        msg.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).append(Util.formataNumero(danfeNfce.getValorTotal(), ""))
           .append(LogManager.IiIIiiiiiiIiiI(""));
        msg.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).append(danfeNfce.getUrlChaveAcesso())
           .append(LogManager.IiIIiiiiiiIiiI(""));
        msg.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        msg.append(LogManager.IiIIiiiiiiIiiI(""));

        // Inserting at index 3 & 4, which is 0, into an empty builder is the same as appending.
        // The subject ends with the branch's full legal name.
        String assunto = new StringBuilder().insert(3 & 4, GrupoTotalIbsUF.IiIIiiiiiiIiiI(""))
                                            .append(filial.getRazaoSocialCompleta()).toString();
        AnexoEmail anexoPdf = new AnexoEmail();
        anexoPdf.conteudo = pdfBytes;
        anexoPdf.tipoMIME = "";
        anexoPdf.nome = new StringBuilder().append(chaveAcesso).append(LogManager.IiIIiiiiiiIiiI("")).toString();
        AnexoEmail anexoXml = new AnexoEmail();
        anexoXml.conteudo = danfeNfce.getXmlAutorizado();
        anexoXml.tipoMIME = "";
        anexoXml.nome = new StringBuilder().insert(3 ^ 3, chaveAcesso).append(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""))
                                           .toString();
        EmailData emailData = new EmailData();
        emailData.setEmail(danfeNfce.getEmail());
        emailData.setAssunto(assunto);
        emailData.setMsg(msg.toString());
        // XML first and PDF second; getNotificacao keeps this order when filling the Malote.
        emailData.setAnexos(new AnexoEmail[] { anexoXml, anexoPdf });
        return emailData;
    }
}
