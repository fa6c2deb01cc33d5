/*
 * Turns a list of fiscal notes into DANFE PDFs and opens them in the desktop's default viewer, and
 * builds a preview for notes issued by the company itself that are not yet authorized. imprimir
 * picks one of three generators on NfeManagerView for each note, based on the entry flag and the
 * status. It drops empty results and, when several PDFs remain, merges them into one timestamped
 * file under the application directory before opening it. preVisualizar generates the note's XML,
 * wraps it in a distribution object, serializes it with XStream and streams the bytes to the
 * preview generator.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.nfe.GeradorXMLNFE;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The suppressed DM_DEFAULT_ENCODING check concerns the getBytes call in preVisualizar, which uses
 * the platform charset.
 */
@SuppressFBWarnings(value = {"DM_DEFAULT_ENCODING"},justification = "Melhor n\u00e3o corrigir este bug para evitar problemas posteriores")
public class ImprimirDANFE
{
    private static ImprimirDANFE instance;

    public static ImprimirDANFE getInstance()
    {
        // The instance is created on the first call and reused afterwards; the class keeps no
        // other state.
        if (instance == null)
        {
            instance = new ImprimirDANFE();
        }

        return instance;
    }

    private ImprimirDANFE()
    {
    }

    public void imprimir(final List<NotaFiscal> notas) throws UnicoMensagemUsuarioException
    {
        final List<String> pdfsAImprimir = new ArrayList<>();

        for (final NotaFiscal nota : notas)
        {
            // An entry note with a stored original XML is printed from that XML whatever its
            // status; an entry note without one falls through to the status checks below.
            if ((nota.isNotaEntrada()) && (nota.getArquivoXmlNotaOriginal() != null))
            {
                pdfsAImprimir.add(NfeManagerView.getInstance().gerarDanfeNotaEntrada(nota, 1));
            }
            else
            {
                // Authorized and cancelled notes are printed from the access key alone.
                if (nota.getStatus().in(StatusNotaFiscal.NFE_AUTORIZADA, StatusNotaFiscal.CANCELADA))
                {
                    final String chaveNfe = nota.getChaveNfe();
                    pdfsAImprimir.add(NfeManagerView.getInstance().gerarDanfe(chaveNfe, 1));
                }
                else
                {
                    // Contingency and EPEC notes are printed from the stored contingency XML plus
                    // reason, date and time; a note in any other status adds nothing, so a list of
                    // only such notes opens nothing.
                    if ((nota.getStatus().equals(StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA)) || (nota.getStatus().equals(StatusNotaFiscal.NFE_EMITIDA_EPEC)))
                    {
                        pdfsAImprimir.add(NfeManagerView.getInstance().gerarDanfeContingencia(nota, nota.getArquivoXmlContingencia(),
                                nota.getMotivoContingencia(), nota.getDataContingencia(), nota.getHoraContingencia()));
                    }
                }
            }
        }

        // Generators may return null or empty paths; removing them means one failed note does not
        // stop the rest, and if nothing remains the method returns without opening anything.
        pdfsAImprimir.removeIf(Util::stringNullOrEmpty);

        if (!Util.listNullOrEmpty(pdfsAImprimir))
        {
            try
            {
                // Two or more PDFs are merged into a single file whose name contains the current
                // milliseconds, so prints made in different milliseconds get different files.
                if (pdfsAImprimir.size() > 1)
                {
                    final String caminho = Util.getDiretorioAplicacao() + ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("") + System.currentTimeMillis() + MdfeManagerView.IIiiIiiiiIIii("");
                    Util.mesclarPdfs(pdfsAImprimir, caminho);

                    Desktop.getDesktop().open(new File(caminho));

                }
                else
                {
                    // A single PDF is opened where the generator wrote it, with no copy or merge.
                    Desktop.getDesktop().open(new File(pdfsAImprimir.get(0)));
                }
            }
            catch (final IOException e)
            {
                // An IOException from merging or opening (for example, no application associated
                // with PDF) becomes a user message; the original exception is not attached.
                throw new UnicoMensagemUsuarioException(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
            }
        }
    }

    public void preVisualizar(final NotaFiscal nota, final Sessao sessao) throws UnicoMensagemUsuarioException
    {
        // Preview applies only to a non-null note of own emission that is not authorized;
        // otherwise the method returns silently.
        if ((nota != null)
                && (nota.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA))
                && (!nota.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA)))
        {
            final GeradorXMLNFE geraXML = new GeradorXMLNFE();
            final NfeXML nfeXML = geraXML.gerarXml(sessao, nota);

            final NfeDistribuicao distribuicao = new NfeDistribuicao();
            distribuicao.setNfeXML(nfeXML);

            final String xmlNoMap = XStreamUtil.toXml(distribuicao, false, NfeDistribuicao.class);

            // getBytes here uses the platform default charset to turn the serialized XML into the
            // preview stream.
            NfeManagerView.getInstance().gerarPreVisualizacaoDanfe(nota, new ByteArrayInputStream(xmlNoMap.getBytes()));
        }
    }

    // Decodes a string using the calling method and class names as the key
    public static String decodeString(final Object encoded)
    {
        // Index 1 of a fresh throwable's stack trace is the method that called decodeString, so
        // the result depends on the call site: the same input decodes differently from another
        // method or class.
        final StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // The key is the caller's method name followed by its class name, because the method name
        // is inserted at position 0.
        final String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        final int ek = key.length() - 1;
        final String seq = (String) encoded;
        final int len = seq.length();
        final char[] bytes = new char[len];
        // Characters are handled in pairs from the end: the last of each pair is XORed with y and
        // the key character, the one before it with x and the same key character.
        final int x = 55;
        final int y = 60;
        int j = ek;

        // For example, with a 5-character input and a 3-character key (ek = 2): i = 4 uses y and
        // key[2], i = 3 uses x and key[2], i = 2 uses y and key[1], i = 1 uses x and key[1], and i
        // = 0 uses y and key[0].
        for (int i = len - 1; i >= 0; )
        {
            bytes[i] = (char) (y ^ (seq.charAt(i) ^ key.charAt(j)));
            i--;
            // This stops an odd-length input after its first character, leaving no partner for the
            // x step.
            if (i < 0)
            {
                break;
            }
            bytes[i] = (char) (x ^ (seq.charAt(i) ^ key.charAt(j)));
            i--;
            j--;

            // The key index moves backwards once per pair and wraps to the last key character, so
            // inputs longer than twice the key reuse it cyclically.
            if (j < 0)
            {
                j = ek;
            }
        }

        return new String(bytes);
    }
}
