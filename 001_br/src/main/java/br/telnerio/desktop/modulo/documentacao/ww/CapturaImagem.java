/*
 * Walks through the application's windows, shows each one full-screen in a temporary frame, takes
 * a screenshot with an AWT Robot and saves the result on the matching DocumentacaoClasse record
 * for the running edition. Construction drives the whole run: capturarImagens checks the licence
 * and asks for two confirmations, then sends every window from buscaListaJanelas and every entry
 * of CadastroDialogs through abreTela. abreTela frames the component, waits for it to paint, and
 * calls bateFoto to capture the screen and persist it. One Robot and one screen rectangle are
 * created lazily and reused for every shot, and a running sequential number names each temporary
 * image file. decodeText is a standalone XOR text decoder keyed on the name of its calling class
 * and method.
 */
package br.telnerio.desktop.modulo.documentacao.ww;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoClasse;
import br.telnerio.commons.modulo.documentacao.regranegocio.DocumentacaoClasseRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.produto.ww.JanelaGradeProduto;
import br.telnerio.desktop.modulo.produto.ww.VariacaoTemplateWW;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.ProgramaDesktop;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tools.EditorSQLWW;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.AWTException;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * Creating an instance runs the whole capture at once, so an object is only useful for its side
 * effects on the documentation records.
 */
public class CapturaImagem // NO_UCD
{
    /**
     * Created on first use by getRobo and shared by the delays and screen captures of every shot.
     */
    private Robot robo;

    /**
     * Cached screen bounds; it is filled on the first capture and not recomputed, so a resolution
     * change during the run is not picked up.
     */
    private Rectangle retanguloFoto;

    /**
     * Set by capturarImagens when the licence check or a confirmation stops the run, and read by
     * the constructor to choose the closing message.
     */
    private boolean cancelada;

    public CapturaImagem() throws UnicoMensagemUsuarioException
    {
        // The capture runs before the message, so the final notice reflects whether
        // capturarImagens returned early.
        capturarImagens();
        MensagemSistema.showMensagemAtencao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                (!cancelada) ? NfseManagerView.IIiiIiiiiIIii("")
                        : RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
    }

    public void capturarImagens() throws UnicoMensagemUsuarioException
    {
        // Verificação de Licença
        LicencaManager.getInstance().setDemonstracao(true);

        // Demonstration mode is switched on just before this check; editions that are not
        // enterprise get a notice and the run ends with no screenshots taken.
        if (!LicencaManager.getInstance().isEnterprise())
        {
            MensagemSistema.showMensagemAtencao(NfseManagerView.IIiiIiiiiIIii(""),
                    RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            cancelada = true;
            return;
        }
        // confirmações do usuário antes de iniciar as fotos
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(NfseManagerView.IIiiIiiiiIIii(""),
                RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")) != 0)
        {
            // Any answer other than 0 (OK) to either question cancels the run, so both prompts
            // must be accepted before any frame is opened.
            cancelada = true;
            return;
        }
        if (MensagemSistema.showMensagemPerguntaOKCANCEL(NfseManagerView.IIiiIiiiiIIii(""),
                RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")) != 0)
        {
            cancelada = true;
            return;
        }
        // The counter is incremented once per abreTela call and gives each temporary image file a
        // distinct name.
        int sequencial = 1;
        // Fotografa todas as telas que herdam de Janela
        for (Janela janela : buscaListaJanelas())
        {
            // The order of the instanceof tests decides which class name is used as the lookup
            // key, so the JanelaTrabalharCom branch wins over the more general branches below it.
            if (janela instanceof JanelaTrabalharCom)
            {
                abreTela(janela, janela.getClass().getName(), sequencial++,
                        janela.getId());
                // A list window's child transaction gets its own shot, keyed by the class of its
                // form panel instead of the window class.
                JanelaTransacao transacaoFilha = ((JanelaTrabalharCom) janela).getTransacaoFilha();
                if (transacaoFilha != null)
                {
                    abreTela(transacaoFilha, transacaoFilha.getFormPanel()
                            .getClass().getName(), sequencial++,
                            transacaoFilha.getId());
                } else if (janela instanceof VariacaoTemplateWW)
                {
                    // With no child transaction, the template window is shot a second time, but
                    // recorded under the JanelaGradeProduto class name and title. That grid window
                    // is built only to supply those two values.
                    JanelaGradeProduto janelaGradeProduto = new JanelaGradeProduto(
                            null);
                    abreTela(janela, janelaGradeProduto.getClass().getName(),
                            sequencial++, janelaGradeProduto.getTitle());
                }
            } else if (janela instanceof JanelaRelatorio)
            {
                abreTela(janela, ((JanelaRelatorio) janela).getFormPanel()
                        .getClass().getName(), sequencial++,
                        ((JanelaRelatorio) janela).getId());
            } else if (janela instanceof JanelaTransacao)
            {
                abreTela(janela, ((JanelaTransacao) janela).getFormPanel()
                        .getClass().getName(), sequencial++,
                        ((JanelaTransacao) janela).getId());
            } else
                abreTela(janela, janela.getClass().getName(), sequencial++,
                        janela.getId());
        }
        // Fotografa os cadastros listados em CadastroDialogs
        bateFotosCadastroDialog(sequencial);
        byte[] imagemMenu = null;
        // This pass changes nothing. It logs every documentation record that still has no image
        // for the running edition, using the same Gnio, Plus, default choice that bateFoto uses
        // when saving.
        for (DocumentacaoClasse classe : DocumentacaoClasseRN.getInstance().buscarLista())
        {
            if (UnicoSistema.isGnio())
                imagemMenu = classe.getImagemGnio();
            else if (UnicoSistema.isPlus())
                imagemMenu = classe.getImagemPlus();
            else
                imagemMenu = classe.getImagem();

            if (imagemMenu == null)
                LogSistema.escreve(Log.INFO, NfseManagerView.IIiiIiiiiIIii("") + classe.getIdJanela()
                        + RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")
                        + classe.getNomeClasse(), false);
        }
    }

    /**
     * Unlike the main loop, each branch skips entries whose form panel is missing or that have
     * nothing to show, and it adds an UnicoDialog case that passes its content pane instead of a
     * Janela.
     */
    public void bateFotosCadastroDialog(int sequencial)
            throws UnicoMensagemUsuarioException
    {
        for (DocumentacaoClasseDialog documentacaoClasseDialog : CadastroDialogs.getInstance().getListaClasses())
        {
            Object classeJanela = documentacaoClasseDialog.getClasse();
            if (classeJanela instanceof JanelaTrabalharCom)
            {
                abreTela((JanelaTrabalharCom) classeJanela, classeJanela
                        .getClass().getName(), sequencial++,
                        ((JanelaTrabalharCom) classeJanela).getId());
                JanelaTransacao transacaoFilha = ((JanelaTrabalharCom) classeJanela).getTransacaoFilha();
                if (transacaoFilha != null
                        && transacaoFilha.getFormPanel() != null)
                    abreTela(transacaoFilha, transacaoFilha.getFormPanel()
                            .getClass().getName(), sequencial++,
                            transacaoFilha.getId());
            } else if (classeJanela instanceof UnicoDialog)
            {
                UnicoDialog unicoDialog = (UnicoDialog) classeJanela;
                Container container = unicoDialog.getContentPane();
                // Only dialogs whose content pane is an UnicoFormPanel are shot, and the dialog
                // title serves as both the record id and the frame title.
                if (container instanceof UnicoFormPanel)
                    abreTela(null, unicoDialog.getClass().getName(),
                            sequencial++, container, unicoDialog.getTitle(),
                            unicoDialog.getTitle());
            } else if (classeJanela instanceof JanelaTransacao)
            {
                if (((JanelaTransacao) classeJanela).getFormPanel() != null)
                    abreTela((Janela) classeJanela,
                            ((JanelaTransacao) classeJanela).getFormPanel()
                                    .getClass().getName(), sequencial++,
                            ((JanelaTransacao) classeJanela).getId());
            } else if (classeJanela instanceof JanelaRelatorio)
            {
                if (((JanelaRelatorio) classeJanela).getFormPanel() != null)
                    abreTela((Janela) classeJanela,
                            ((JanelaRelatorio) classeJanela).getFormPanel()
                                    .getClass().getName(), sequencial++,
                            ((JanelaRelatorio) classeJanela).getId());
            } else if (classeJanela instanceof Janela)
            {
                Janela janela = (Janela) classeJanela;
                // A plain Janela with no working panels is skipped.
                if (janela.getPanelsTrabalho().size() > 0)
                    abreTela(janela, janela.getClass().getName(), sequencial++,
                            janela.getId());
            }
        }
    }

    /**
     * Convenience form for Janela components: no separate container, and the frame takes its title
     * from the window itself.
     */
    public void abreTela(Janela janela, String classe, int sequencial, String id)
            throws UnicoMensagemUsuarioException
    {
        abreTela(janela, classe, sequencial, null, id, null);
    }

    public void abreTela(Janela janela, String classe, int sequencial,
            Container container, String id, String titulo)
            throws UnicoMensagemUsuarioException
    {
        // Nothing can be shown without one of the two, so the call is a no-op and the sequence
        // number passed in is simply not used.
        if (janela == null && container == null)
            return;
        JFrame frameJanela = new JFrame();
        // When both are given, the Janela takes precedence and the container and titulo arguments
        // are ignored.
        if (janela != null)
        {
            frameJanela.add(janela);
            frameJanela.setTitle(janela.getTitulo());
        } else
        {
            frameJanela.add(container);
            frameJanela.setTitle(titulo);
        }
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension dim = tk.getScreenSize();
        // The frame is sized to the whole screen so that the full-screen capture rectangle covers
        // just this window.
        frameJanela.setSize(new Dimension(dim));
        frameJanela.setIconImage(AbstractTema.getInstance().getIcone().getImage());
        frameJanela.setVisible(true);
        // aguarda a tela ser desenhada antes da foto
        getRobo().delay(1650);
        bateFoto(sequencial, classe, id);
        getRobo().delay(150);
        // The short pause before dispose lets the capture finish before the frame disappears; each
        // frame is disposed so that windows do not pile up across the run.
        frameJanela.dispose();
    }

    public void bateFoto(int sequencial, String caminhoClasse, String id)
            throws UnicoMensagemUsuarioException
    {
        // The whole screen is captured, not just the frame's bounds, which is why abreTela makes
        // the frame full-screen.
        Image fotoEmImage = getRobo().createScreenCapture(getRetanguloFoto());
        byte[] histograma = getInputStreamImage(fotoEmImage, sequencial);
        // The record is looked up by class name and by the id after a fixed text has been stripped
        // from it; when no record matches, the shot is discarded without notice.
        DocumentacaoClasse classe = DocumentacaoClasseRN.getInstance().buscaClassePorNome(caminhoClasse,
                id.replace(NfseManagerView.IIiiIiiiiIIii(""), ""));
        if (classe != null)
        {
            // The result goes into the image field of the running edition only, so one run fills
            // Gnio, Plus or the default image, never more than one.
            if (UnicoSistema.isGnio())
            {
                classe.setImagemGnio(histograma);
            } else if (UnicoSistema.isPlus())
            {
                classe.setImagemPlus(histograma);
            } else
            {
                classe.setImagem(histograma);
            }
            DocumentacaoClasseRN.getInstance().alterar(classe,
                    Contexto.getInstance().getSessao());
        }
    }

    /**
     * The capture is scaled to half of each side using integer arithmetic: a 1920 x 1080 screen
     * gives 1920 - 960 = 960 by 1080 - 540 = 540, and an odd width such as 1367 gives 1367 - 683 =
     * 684.
     */
    public byte[] getInputStreamImage(Image tela, int sequencial)
    {
        if (tela == null)
            return null;
        int width = tela.getWidth(null);
        int height = tela.getHeight(null);
        int novoWidth = width - (width * 50 / 100);
        int novoHeight = height - (height * 50 / 100);
        BufferedImage imagem = new BufferedImage(novoWidth, novoHeight,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = imagem.createGraphics();
        // Quality hints are set before drawing so that the downscale interpolates instead of
        // dropping pixels.
        RenderingHints hints = g.getRenderingHints();
        hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        hints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        hints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        hints.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHints(hints);
        g.drawImage(tela, 0, 0, novoWidth, novoHeight, null);
        g.dispose();
        InputStream is = null;
        // salva a imagem reduzida em arquivo temporário
        File arquivoTemporario = new File(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")
                + sequencial + NfseManagerView.IIiiIiiiiIIii(""));
        try
        {
            ImageIO.write(imagem, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    arquivoTemporario);
            is = new FileInputStream(arquivoTemporario);
            // The file is deleted right after the stream is opened; the finally block then closes
            // that stream.
            Util.excluirArquivo(arquivoTemporario);
        } catch (IOException e)
        {
            // Write failures are wrapped in UnicoException, which is unchecked here because the
            // method declares no checked exception.
            throw new UnicoException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), e);
        } finally
        {
            try
            {
                if (is != null)
                    is.close();
            } catch (IOException e)
            {
                throw new UnicoException(NfseManagerView.IIiiIiiiiIIii(""), e);
            }
        }
        return null;
    }

    public Robot getRobo()
    {
        // Robot construction fails with AWTException in headless environments, and that failure is
        // rethrown unchecked on first use.
        if (robo == null)
            try
            {
                robo = new Robot();
            } catch (AWTException e)
            {
                throw new UnicoException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), e);
            }
        return robo;
    }

    public Rectangle getRetanguloFoto()
    {
        if (retanguloFoto == null)
            retanguloFoto = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        return retanguloFoto;
    }

    public List<Janela> buscaListaJanelas() throws UnicoMensagemUsuarioException
    {
        Janela janela;
        List<Janela> listaJanelas = new ArrayList<Janela>();
        // Each id is turned into its window through ProgramaDesktop, except id 512, which is built
        // directly as an EditorSQLWW; ids that yield no window are left out, so the list can be
        // shorter than the id list.
        List<Integer> listaIdsJanela = GeraDocumentacao.buscaIdsJanela();
        for (Integer idPrograma : listaIdsJanela)
        {
            if (idPrograma == 512)
                janela = new EditorSQLWW(false);
            else
                janela = ProgramaDesktop.getInstance().get(idPrograma).getJanela();
            if (janela != null)
                listaJanelas.add(janela);
        }
        return listaJanelas;
    }

    public static void main(String[] args)
    {
        // The environment is configured before construction because the constructor runs the whole
        // capture.
        DocumentacaoView.configuraUnico();
        try
        {
            new CapturaImagem();
        } catch (UnicoMensagemUsuarioException e)
        {
            UnicoTratamentoExcecao.tratarErro(e);
        }
        // The JVM is ended explicitly whether the capture succeeded, was cancelled or failed,
        // since the Swing frames created during the run would otherwise keep the AWT threads
        // alive.
        System.exit(0);
    }

    // decodifica um texto usando como chave a classe e o método de quem chama
    public static String decodeText(Object text)
    {
        // Element 0 of a fresh stack trace is this method, so element 1 is the caller; the key is
        // the caller's class name followed by its method name, and the same input decodes
        // differently from different callers.
        StackTraceElement element = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(element.getMethodName()).insert(0,
                element.getClassName()).toString();
        int keyStart = key.length() - 1;
        int keyIndex = keyStart;
        char keyFlip = (char) 112;
        char keyFlop = (char) 52;
        // The argument must be a non-null String: any other type fails the cast, and null fails at
        // length().
        String str = (String) text;
        int length = str.length();
        char[] encoded = new char[length];
        // Characters are processed from the end in pairs. The last of each pair is XORed with 112,
        // the one before it with 52, and both with the same key character. For a three-character
        // input, index 2 uses 112 and the last key character, index 1 uses 52 and that same key
        // character, and index 0 uses 112 and the next-to-last key character.
        for (int i = length - 1; i >= 0;)
        {
            encoded[i] = (char) (keyFlip ^ (str.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            if (i < 0)
                break;
            encoded[i] = (char) (keyFlop ^ (str.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            keyIndex--;
            // When the key runs out before the text does, it wraps back to its last character, so
            // texts longer than twice the key length reuse it cyclically.
            if (keyIndex < 0)
                keyIndex = keyStart;
        }
        return new String(encoded);
    }
}
