/*
 * Produces DACTE print output as bytes for a transport document, either from XML already stored on
 * the record or from XML generated on the spot for a preview. Both paths load the DACTE image
 * configured for the filial in the current Contexto. Both fail with UnicoMensagemUsuarioException
 * when that image is missing or empty. The stored-XML path chooses the version-2 Dacte renderer or
 * Dacte3 by the document's version. The preview path always uses Dacte3, passing true where the
 * stored path passes false.
 */
package br.telnerio.commons.modulo.cte;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte2.impressao.Dacte;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.impressao.Dacte3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoImagemParametroFilial;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.VersaoCte;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ImprimirDacte {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static ImprimirDacte instance;

    public static ImprimirDacte getInstance() {
        if (instance == null) {
            ImprimirDacte.instance = new ImprimirDacte();
        }
        return ImprimirDacte.instance;
    }

    public byte[] geraDacte(ConhecimentoTransporte cte) throws UnicoMensagemUsuarioException {

        // Stays empty unless the contingency branch runs, and only the version-2 renderer receives
        // it.
        String chaveContigencia = "";
        InputStream isXML;
        // The source XML is chosen in order: the authorized XML when the status allows printing
        // and that XML exists, else the contingency XML for FSDA or EPEC along with the access
        // key, else an exception. A printable status with no authorized XML still falls through to
        // the contingency check.
        if (cte.getStatus().isImprimir() && cte.getArquivoXmlAutorizada() != null) {
            isXML = new ByteArrayInputStream(cte.getArquivoXmlAutorizada());
        } else if (cte.isContingenciaFSDA() || cte.isContingenciaEPEC()) {
            isXML = new ByteArrayInputStream(cte.getArquivoXmlContingencia());
            chaveContigencia = cte.getChaveAcesso();
        } else {
            throw new UnicoMensagemUsuarioException(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""));
        }

        try {
            // The image comes from the filial in the current Contexto, not from the document's own
            // data.
            byte[] imagemDacte = FilialRN.getInstance().getImagem(Contexto.getInstance().getFilial().getId(), TipoCampoImagemParametroFilial.IMAGEM_DACTE);
            if (imagemDacte == null || imagemDacte.length <= 0) {
                throw new UnicoMensagemUsuarioException(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""));
            }
            InputStream isImagem = new ByteArrayInputStream(imagemDacte);
            // reset on a freshly created ByteArrayInputStream returns it to position 0, where it
            // already is.
            isImagem.reset();
            byte[] res;
            // Any version other than V2 is rendered by Dacte3, which is not given the contingency
            // key.
            if (cte.getVersao().equals(VersaoCte.V2)) {
                res = Dacte.getInstance().geraDacte(isXML, isImagem, chaveContigencia, false, cte.getStatus());
            } else {
                res = new Dacte3().geraDacte(isXML, isImagem, false, cte.getStatus());
            }
            isImagem.close();
            return res;
        } catch (IOException ex) {
            throw new UnicoMensagemUsuarioException(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), ex);
        }
    }

    public byte[] preVisualizarDacte(Long idConhecimento, Sessao sessao) throws UnicoMensagemUsuarioException {
        ConhecimentoTransporte cte = ConhecimentoTransporteRN.getInstance().buscarPorId(idConhecimento);
        if (cte == null) {
            throw new UnicoMensagemUsuarioException(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""));
        }

        // The XML is generated now from the stored record rather than read from a saved file, and
        // the session is used only for this generation.
        CTeXML cteXML = new GeradorXMLCTe().gerarXml(cte, sessao);
        CTeDistribuicaoInterface instanceDistribuicao = cteXML.getInstanceDistribuicao();
        // The generated CTeXML is set on its own distribution wrapper before the wrapper is
        // serialized.
        instanceDistribuicao.setCteXML(cteXML);
        String xml = XStreamUtil.toXml(instanceDistribuicao, false, new Class[]{instanceDistribuicao.getClass()});
        byte[] imagemDacte = FilialRN.getInstance().getImagem(Contexto.getInstance().getFilial().getId(), TipoCampoImagemParametroFilial.IMAGEM_DACTE);
        if (imagemDacte == null || imagemDacte.length <= 0) {
            throw new UnicoMensagemUsuarioException(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""));
        }

        InputStream isImagem = new ByteArrayInputStream(imagemDacte);
        byte[] res;
        try {
            isImagem.reset();
            // xml.getBytes() encodes with the platform default charset, which is the
            // DM_DEFAULT_ENCODING finding suppressed on the class.
            res = new Dacte3().geraDacte(new ByteArrayInputStream(xml.getBytes()), isImagem, true, cte.getStatus());
            isImagem.close();
        } catch (IOException ex) {
            throw new UnicoMensagemUsuarioException(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""), ex);
        }
        return res;
    }

}
