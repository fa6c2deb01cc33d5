/*
 * Holds a monitor's current state, titles and description for the status panel, and each state
 * carries the colour the panel uses. It starts as DESCONHECIDO with empty texts, so nothing here
 * is null until a setter stores null.
 */
package Sistema.evlarix.integracao;

import java.awt.Color;

/**
 * Situacao atual de um monitor de integracao (titulo, subtitulo, descricao e estado com sua cor).
 */
public class StatusMonitor {

    /**
     * Estado do monitor e a cor exibida no painel de status.
     */
    public enum EstadoMonitor {
        /**
         * RGB colours: green for OK, amber for ADVERTENCIA, red for ERRO, and grey shades for
         * FECHADO and DESCONHECIDO.
         */
        OK(new Color(46, 139, 87)),
        ADVERTENCIA(new Color(230, 160, 0)),
        ERRO(new Color(200, 40, 40)),
        FECHADO(new Color(110, 110, 110)),
        DESCONHECIDO(new Color(150, 150, 150));

        private final Color cor;

        EstadoMonitor(Color cor) {
            this.cor = cor;
        }

        public Color getCor() {
            return cor;
        }
    }

    private EstadoMonitor estado = EstadoMonitor.DESCONHECIDO;
    private String titulo = "";
    private String subtitulo = "";
    private String descricao = "";

    public EstadoMonitor getEstado() {
        return estado;
    }

    public void setEstado(EstadoMonitor estado) {
        this.estado = estado;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public void setSubtitulo(String subtitulo) {
        this.subtitulo = subtitulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Each of these four methods returns its argument cast to String: null passes through, and any
     * other type throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
