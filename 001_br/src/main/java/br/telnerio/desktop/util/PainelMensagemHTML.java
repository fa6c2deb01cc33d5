/*
 * Builds read-only HTML JEditorPane panels that show one or more error messages and turn known
 * error codes into hyperlinks to wiki articles. When ArtigoWikiRN is enabled, getPainelHTML first
 * tries the link path (getCodigoHtmlLinks, geraLinksHtml, getLink,
 * getHtmlLinksExtraindoCodigoErroMensagem) and falls back to plain formatted text when that path
 * yields nothing. The chosen text is padded by ajustaLengthTexto and wrapped with a font-based
 * style by getHtmlPainel. Articles found by getLink are cached in the static mapaLinks under their
 * link, so setaDescricaoArtigo and the click handler executaLink can look them up later. Each pane
 * widens its preferred size by getFolgaEscalaTela.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.UtilExcecao;
import br.telnerio.commons.domain.pojo.ArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.TipoConsultaArtigoWiki;
import br.telnerio.commons.modulo.ferramentas.regranegocio.ArtigoWikiRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.BadLocationException;

/**
 * Classe utilizada para geração de painel com composição de um objeto JEditorPane com uso de HTML.<br>
 * Ao utilizar este painel semelhante à um Label, obtém-se a possibilidade de quebras linhas, assim como, uso de estilos/formatações escolhidos.
 */
public class PainelMensagemHTML {

    /**
     * Fixed pixels that getFolgaEscalaTela always adds on top of the proportional part of the
     * slack.
     */
    private static final int FOLGA_FIXA_PX = 4;

    /* Percentual aplicado sobre a maior largura de palavra em desenho */
    private static final double PERCENTUAL_FOLGA_FIXA = 0.04;

    /**
     * Link-to-article cache shared by every panel. getLink fills it, setaDescricaoArtigo and
     * executaLink read it, and getMapaLinks creates it on first use; the shown code only ever adds
     * entries.
     */
    private static Map<String, ArtigoWiki> mapaLinks;

    /**
     * Single-message shortcut that wraps the code and message in an immutable one-entry map.
     */
    public static JEditorPane getPainelHTML(final String codigoErro, final String chaveResource, final String mensagem) {
        return getPainelHTML(Collections.singletonMap(codigoErro, mensagem), chaveResource);
    }

    /**
     * Uses a fixed resource key constant when the caller supplies none.
     */
    public static JEditorPane getPainelHTML(final Map<String, String> mapaErroMensagem) {
        return getPainelHTML(mapaErroMensagem, GerenciadorTarefas.IIiiIiiiiIIii(""));
    }

    /**
     * The link path returns null when no entry produced a link, which falls through to the
     * plain-text path. The link path iterates mapaErroMensagem directly, so the map must be
     * non-null there, while the plain path turns a null or empty map into empty text.
     */
    public static JEditorPane getPainelHTML(final Map<String, String> mapaErroMensagem, final String chaveResource) {
        String textoPainel = null;

        if (ArtigoWikiRN.getInstance().isHabilitado()) {
            textoPainel = getCodigoHtmlLinks(mapaErroMensagem, chaveResource);
        }

        if (textoPainel == null) {
            textoPainel = getTextoPainel(mapaErroMensagem, chaveResource);
        }

        final JEditorPane painel = new JEditorPane(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getHtmlPainel(textoPainel)) {
            @Override
            public Dimension getPreferredSize() {
                // Only the width changes and the superclass height is kept. Measuring uses the
                // look-and-feel font one point larger, matching the size + 1 written by
                // getStyleHtml.
                final Dimension dimension = super.getPreferredSize();
                final Font fontePainel = (Font) UIManager.get(SpoolerApp.IIiiIiiiiIIii(""));
                final Font fonteMetricasDesenho = new Font(fontePainel.getFamily(), fontePainel.getStyle(), fontePainel.getSize() + 1);
                dimension.width += getFolgaEscalaTela(this, fonteMetricasDesenho);
                return dimension;
            }
        };

        painel.addHyperlinkListener(e -> {
            // Only clicks (ACTIVATED) open a link; the hover events ENTERED and EXITED are
            // ignored.
            if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
                executaLink(e.getURL().toString());
            }
        });

        // A JEditorPane fires hyperlink events only when it is not editable, so this call is
        // required for the link listener to work.
        painel.setEditable(false);
        painel.setBackground(UIManager.getColor(GerenciadorTarefas.IIiiIiiiiIIii("")));
        return painel;
    }

    /**
     * Decodifica um texto ofuscado, aplicando XOR com chaves alternadas a partir do último caractere.
     *
     * @param valor texto a ser decodificado
     * @return {@link String} texto claro
     */
    public static String decodificar(final Object valor) {
        // Walks the input from the last character to the first and XORs the characters alternately
        // with 94 and 98, starting with 94 on the last one. Each result is stored at the same
        // index, so length and order are kept. For a 3-character input, index 2 uses 94, index 1
        // uses 98 and index 0 uses 94. A non-String argument fails the cast.
        String resultado = null;
        final String valorOrigem = (String) valor;
        final StringBuilder builder = new StringBuilder();
        final char[] valorAux = new char[valorOrigem.length()];
        int pos = valorAux.length - 1;
        int bytes = 94;
        int padrao = 98;

        while (pos >= 0) {
            char p = (valorOrigem.charAt(pos--));
            // pos has already been decremented, so pos + 1 is the index just read.
            valorAux[pos + 1] = (char) (p ^ bytes);
            // With an odd length, the first character is consumed by the 94 step and the loop
            // stops here.
            if (pos < 0) {
                break;
            }
            p = (valorOrigem.charAt(pos--));
            valorAux[pos + 1] = (char) (p ^ padrao);
        }
        builder.append(new String(valorAux));
        resultado = builder.toString();

        return resultado;
    }

    /**
     * Obtém folga (em suporte a HI-DPI) na largura que faria o JEditorPane nunca truncar o texto visualizado.<br>
     * Caso não seja possível obter o texto do documento esse cálculo é ignorado.
     */
    public static int getFolgaEscalaTela(final JEditorPane painel, final Font fonteMetricasDesenho) {
        // Slack = max(0, largest extra width the worst metric needs for any piece compared with
        // the normal metric) + 4 px + ceil(4% of the widest piece). For example, a widest piece of
        // 200 px with a 5 px worst-case difference gives 5 + 4 + ceil(8.0) = 17 px.
        final String plainText;

        try {
            plainText = painel.getDocument().getText(0, painel.getDocument().getLength());
        } catch (final BadLocationException e) {
            // If the document text cannot be read, the pane adds no slack instead of failing
            // layout.
            return 0;
        }

        final FontMetrics fmNormal = painel.getFontMetrics(fonteMetricasDesenho);

        // For each piece, the widest result among the metrics UnicoForm returns for this font is
        // compared with the normal metric.
        final List<FontMetrics> metricasDesenho = UnicoForm.getMetricasDesenho(fonteMetricasDesenho);

        /* Calcula incremento necessário à largura do JEditorPane */
        final int larguraIncremento = Arrays.stream(plainText.split(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")))
                /* Calcula diferença de cada string nas métricas do pior caso de desenho */
                .mapToInt(s -> (metricasDesenho.stream().mapToInt(fm -> fm.stringWidth(s)).max().orElse(0) - fmNormal.stringWidth(s)))
                /* Obtém o maior incremento de largura */
                .max().orElse(0);

        /* Calcula um incremento proporcional à maior palavra */
        final int palavraMetadeBigger = Arrays.stream(plainText.split(GerenciadorTarefas.IIiiIiiiiIIii("")))
                .mapToInt(fmNormal::stringWidth).max().orElse(0);

        final int larguraFolga = FOLGA_FIXA_PX + (int) Math.ceil(palavraMetadeBigger * PERCENTUAL_FOLGA_FIXA);

        // Negative differences, where the normal metric is already the widest, are clamped, so
        // only the fixed slack remains.
        return Math.max(larguraIncremento, 0) + larguraFolga;
    }

    /**
     * Formats each entry through UtilExcecao with the resource key and appends a fixed separator
     * after each one, in the map's iteration order.
     */
    private static String getTextoPainel(final Map<String, String> mapaErroMensagem, final String chaveResource) {
        String textoPainel = "";
        if (!Util.mapNullOrEmpty(mapaErroMensagem)) {
            textoPainel = mapaErroMensagem.entrySet().stream().map(e -> UtilExcecao.formatarMensagemExcecao(e.getKey(), chaveResource, e.getValue())
                    + GerenciadorTarefas.IIiiIiiiiIIii("")).collect(Collectors.joining());
        }
        return textoPainel;
    }

    /**
     * Joins the HTML of every entry that geraLinksHtml turned into text; entries that return null
     * add nothing. Returns null when the result is empty, so getPainelHTML falls back to
     * getTextoPainel.
     */
    private static String getCodigoHtmlLinks(final Map<String, String> mapaErroMensagem, final String chaveResource) {

        String codigoHtmlLinks = null;
        final StringBuilder codigoHtml = new StringBuilder();

        for (final Map.Entry<String, String> memAtual : mapaErroMensagem.entrySet()) {
            if ((codigoHtmlLinks = geraLinksHtml(memAtual, chaveResource)) != null) {
                codigoHtml.append(codigoHtmlLinks);
            }
        }

        if (codigoHtml.length() > 0) {
            return codigoHtml.toString();
        } else {
            return null;
        }
    }

    /**
     * Handles two cases. An entry with no code whose message holds both code markers is scanned
     * piece by piece. An entry whose code maps to an article has its code marker replaced by an
     * anchor. Every other entry returns null.
     */
    private static String geraLinksHtml(final Map.Entry<String, String> memAtual, final String chaveResource) {
        final String codigoErroAtual = memAtual.getKey();
        final String mensagemAtual = memAtual.getValue();
        StringBuilder sbLink;
        String link;

        /*
         * Caso a chave seja nula e a mensagem contenha as marcações de código, deve-se inspecionar a mensagem de forma minuciosa, em busca de links possíveis
         */
        if ((codigoErroAtual == null) && mensagemAtual.contains(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")) && mensagemAtual.contains(GerenciadorTarefas.IIiiIiiiiIIii(""))) {

            /* Inspeção */
            return getHtmlLinksExtraindoCodigoErroMensagem(mensagemAtual);

            /* Tratamento normal */
        } else if (((codigoErroAtual != null)) && ((link = getLink(codigoErroAtual, chaveResource)) != null)) {
            sbLink = new StringBuilder();
            final String mensagemCompleta = UtilExcecao.formatarMensagemExcecao(codigoErroAtual, chaveResource, mensagemAtual);
            // The code is extracted again from the formatted message and rebuilt with its markers,
            // so that replace matches exactly the text that appears in the message.
            final String codigoExtraido = ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + Util.extraiCodigoErroMensagem(mensagemCompleta)
                    + GerenciadorTarefas.IIiiIiiiiIIii("");

            /* Geração da mensagem em HTML */
            sbLink.append(ajustaLengthTexto(mensagemCompleta.replace(codigoExtraido, geraTagHyperLink(link, codigoExtraido)), true));
            sbLink.append(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

            /* Guarda a mensagem completa para descrição futura */
            setaDescricaoArtigo(link, mensagemCompleta);
            return sbLink.toString();
        }
        return null;
    }

    /**
     * Normalises the line breaks and splits the message into pieces. For each piece holding both
     * markers, the extracted code is looked up without a resource key. A found code becomes an
     * anchor, and an unknown code keeps its original marker. Pieces are not padded. Returns null
     * only when nothing was appended.
     */
    private static String getHtmlLinksExtraindoCodigoErroMensagem(final String mensagemAtual) {
        String codigoHtml;
        String codigoGeradoATG;

        /* Ajusta quebras de linha */
        codigoHtml = ajustaQuebrasDeLinha(mensagemAtual);

        /* Conteúdo da mensagem completa */
        final StringBuilder sbMensagem = new StringBuilder();

        String marcacaoLink;

        /* Divide a mensagem em partes */
        for (final String parteMensagem : codigoHtml.split(GerenciadorTarefas.IIiiIiiiiIIii(""))) {

            /*
             * Caso a parte contenha as marcações de código, deve-se ajustar os espaços e verificar se tem link
             */
            if (parteMensagem.contains(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")) && parteMensagem.contains(GerenciadorTarefas.IIiiIiiiiIIii(""))) {

                final String linkAtual;

                /* Extrai da mensagem o codigo */
                String codigoAtual = Util.extraiCodigoErroMensagem(parteMensagem);

                /* Monta a marcação de link */
                marcacaoLink = ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + codigoAtual + GerenciadorTarefas.IIiiIiiiiIIii("");

                /* Verifica se o link existe */
                if ((linkAtual = getLink(codigoAtual, null)) != null) {

                    /* Se o link existir troca a marcacao original pelo link */
                    codigoGeradoATG = geraTagHyperLink(linkAtual, marcacaoLink);

                    /* Guarda a mensagem completa para descrição futura */
                    setaDescricaoArtigo(linkAtual, parteMensagem);

                } else {
                    /* Caso o link não exista mantém a marcação original */
                    codigoGeradoATG = marcacaoLink;
                }

                /* Substitui a marcação original pela marcação gerada */
                sbMensagem.append(ajustaLengthTexto(parteMensagem.replace(marcacaoLink, codigoGeradoATG), false));
                // Only pieces that held a code are followed by this separator; plain pieces are
                // appended without it.
                sbMensagem.append(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

                /* Senão deve registrar o texto sem virar subitem */
            } else {
                sbMensagem.append(ajustaLengthTexto(parteMensagem, false));
            }
        }

        if (sbMensagem.length() > 0) {
            return sbMensagem.toString();
        } else {
            return null;
        }
    }

    /**
     * Applies up to three regex replacements of fixed constants in sequence, each working on the
     * previous result. The first two run only when their guard constant is present.
     */
    private static String ajustaQuebrasDeLinha(final String mensagemAtual) {
        String codigoHtml = mensagemAtual;

        if (mensagemAtual.contains(GerenciadorTarefas.IIiiIiiiiIIii(""))) {
            codigoHtml = mensagemAtual.replaceAll(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
        }

        if (codigoHtml.contains(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""))) {
            codigoHtml = codigoHtml.replaceAll(GerenciadorTarefas.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }

        codigoHtml = codigoHtml.replaceAll(GerenciadorTarefas.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        return codigoHtml;
    }

    /**
     * Opens the URL in the default browser and then records the visit with the article cached for
     * that link. A link missing from mapaLinks passes null to gravarHistoricoArtigoWiki.
     */
    private static void executaLink(final String linkAtual) {
        UtilDesktop.abrirUrlBrowserPadrao(linkAtual);
        /** Salva histórico de requisicoes de link */
        ArtigoWikiRN.getInstance().gravarHistoricoArtigoWiki(getMapaLinks().get(linkAtual));
    }

    /**
     * Places the padded text between fixed opening and closing constants, with the style from
     * getStyleHtml in front of the text.
     */
    private static String getHtmlPainel(final String textoPainel) {

        /* Preenchendo o length da String */
        final String mensagemAjustada = ajustaLengthTexto(textoPainel, true);

        final StringBuilder html = new StringBuilder();
        html.append(GerenciadorTarefas.IIiiIiiiiIIii(""));
        html.append(getStyleHtml());
        html.append(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        html.append(mensagemAjustada);
        html.append(GerenciadorTarefas.IIiiIiiiiIIii(""));

        return html.toString();
    }

    /**
     * Converts line breaks and splits the text into lines. When preencherLength is true, each line
     * is passed with width 55 to Util.espacosDireita, and the line is kept unchanged if that call
     * throws. Spaces are then converted, recursively only when not padding. The separator follows
     * each line only when there is more than one line, so a single line gets no separator.
     */
    private static String ajustaLengthTexto(final String mensagemAjustada, final boolean preencherLength) {
        List<String> listaAjustar;
        StringBuilder sbTesto;
        sbTesto = new StringBuilder();

        listaAjustar = geraListaParaAjuste(converteQuebrasHTML(mensagemAjustada));

        String mensagemTratada;
        for (final String linha : listaAjustar) {
            mensagemTratada = linha;
            if (preencherLength) {
                try {
                    mensagemTratada = Util.espacosDireita(linha, 55);
                } catch (final UnicoMensagemUsuarioException me) {
                    mensagemTratada = linha;
                }
            }

            sbTesto.append(converteEspacosHTML(mensagemTratada, !preencherLength));

            /* Se a lista for acima de 1 é uma parte de uma quebra anterior */
            if (listaAjustar.size() > 1) {
                sbTesto.append(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            }
        }
        return sbTesto.toString();
    }

    /**
     * Metodo recursivo para conversão das quebras de linha do texto original
     */
    private static String converteQuebrasHTML(final String mensagemCompleta) {

        String mensagemConvertida = mensagemCompleta;

        // Runs three regex replacements, then repeats the whole pass while the checked constant is
        // still present. The recursion ends only once the replacements have removed that constant.
        mensagemConvertida = mensagemConvertida.replaceAll(GerenciadorTarefas.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        mensagemConvertida = mensagemConvertida.replaceAll(GerenciadorTarefas.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        mensagemConvertida = mensagemConvertida.replaceAll(GerenciadorTarefas.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

        if (mensagemConvertida.contains(GerenciadorTarefas.IIiiIiiiiIIii(""))) {
            /* Chamada recursiva para ajuste do Texto */
            mensagemConvertida = converteQuebrasHTML(mensagemConvertida);
        }

        return mensagemConvertida;
    }

    /**
     * Replaces one constant with another and repeats while recursividade is set and the source
     * constant remains. A final replacement is then applied once.
     */
    private static String converteEspacosHTML(final String mensagemCompleta, final boolean recursividade) {
        String mensagemConvertida = mensagemCompleta;
        mensagemConvertida = mensagemConvertida.replaceAll(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));

        if ((recursividade) && (mensagemConvertida.contains(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")))) {
            mensagemConvertida = converteEspacosHTML(mensagemConvertida, true);
        }

        mensagemConvertida = mensagemConvertida.replaceAll(GerenciadorTarefas.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        return mensagemConvertida;
    }

    /**
     * Splits on a constant only when the message contains the checked marker; otherwise it returns
     * a one-element ArrayList.
     */
    private static List<String> geraListaParaAjuste(final String mensagemCompleta) {
        List<String> listaTemp;

        /* Caso a estrategia seja acionada a lista tem 'n' elementos */
        if (mensagemCompleta.contains(GerenciadorTarefas.IIiiIiiiiIIii(""))) {
            // Arrays.asList returns a fixed-size list, so callers must not add to or remove from
            // it.
            listaTemp = Arrays.asList(mensagemCompleta.split(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));

            /* Caso a estrategia não tenha sido acionada a lista tera um element */
        } else {
            listaTemp = new ArrayList<>();
            listaTemp.add(mensagemCompleta);
        }

        return listaTemp;
    }

    /**
     * Builds the style from the look-and-feel font: its family, a choice between two constants
     * based on isBold, and its size plus one point, each wrapped by fixed constants.
     */
    private static StringBuilder getStyleHtml() {
        final Font f = ((Font) UIManager.get(GerenciadorTarefas.IIiiIiiiiIIii("")));
        final StringBuilder labelStyle = new StringBuilder(new StringBuilder().append(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")).append(f.getFamily())
                .append(GerenciadorTarefas.IIiiIiiiiIIii("")).toString());
        labelStyle.append(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")).append(f.isBold() ? GerenciadorTarefas.IIiiIiiiiIIii("")
                : ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        labelStyle.append(GerenciadorTarefas.IIiiIiiiiIIii(""));
        labelStyle.append(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")).append(f.getSize() + 1).append(GerenciadorTarefas.IIiiIiiiiIIii(""));
        return labelStyle;
    }

    /**
     * Returns null for a null or empty code. With a resource key, the code is first converted by
     * UtilExcecao.getCodigoErro.
     */
    private static String getLink(final String codigoErro, final String chaveResource) {
        String link = null;
        if (!Util.stringNullOrEmpty(codigoErro)) {
            String codigoErroFormatado = codigoErro;

            if (!Util.stringNullOrEmpty(chaveResource)) {
                codigoErroFormatado = UtilExcecao.getCodigoErro(codigoErro, chaveResource);
            }
            final ArtigoWiki artigo = ArtigoWikiRN.getInstance().getArtigo(TipoConsultaArtigoWiki.CODIGO_ERRO, codigoErroFormatado);
            if ((artigo != null) && (artigo.getLink() != null)) {
                link = artigo.getLink();
                // putIfAbsent keeps the first article cached for a link; later articles with the
                // same link do not replace it.
                getMapaLinks().putIfAbsent(link, artigo);
            }
        }
        return link;
    }

    private static String geraTagHyperLink(final String link, final String texto) {
        return ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + link + GerenciadorTarefas.IIiiIiiiiIIii("") + texto + ConfiguracaoTicketMedio.IIiiIiiiiIIii("");
    }

    /**
     * synchronized so that concurrent first calls create only one map; the HashMap is then used
     * without a lock.
     */
    private static synchronized Map<String, ArtigoWiki> getMapaLinks() {
        if (mapaLinks == null) {
            mapaLinks = new HashMap<>();
        }
        return mapaLinks;
    }

    /**
     * Overwrites the description of the cached article, so the last message shown for a link is
     * the one kept.
     */
    private static void setaDescricaoArtigo(final String linkAtual, final String mensagemCompleta) {
        getMapaLinks().get(linkAtual).setDescricao(mensagemCompleta);
    }

    /**
     * Returns the argument cast to String; a non-String argument throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast as IIiiIiiiiIIii, with the same ClassCastException for non-String arguments.
     */
    public static String traduzir(Object texto) {
        return (String) texto;
    }
}
