package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Campo de formulário que representa a visualizacao e entrada de uma senha.
 */
public class UnicoPasswordField extends JPasswordField implements UnicoFormComponent {

    public static final long serialVersionUID = 1310062738526411349L;
    private int tamanhoMaximo;

    /**
     * Tooltip para dica de preenchimento.
     */
    private String dica;

    /**
     * Mensagem de erro atual para o campo.
     */
    protected String dicaErro = null;

    /**
     * Nome do campo.
     */
    private String nomeCampo;

    /**
     * Mensagem que deve ser exibida caso o campo for obrigatório
     */
    private String msgObrigatorio;

    /**
     * Informa se o campo é obrigatório
     */
    private boolean obrigatorio;

    /**
     * Informa se o campo é obrigatório por visão
     */
    private boolean obrigatorioPorVisao;

    /**
     * Valor por padrão caso não seja definido
     */
    private Object valorDefault = null;

    /** Lista de validadores a serem utilizados de forma sequencial */
    private List<UnicoValidadorListener> listaValidadores;

    boolean permiteSairCampoQuandoInvalido = true;
    
    private boolean validaComponenteAoGravar = true;
    
    private boolean colorirComponenteComFoco = true;
    
    private boolean editavel = true;
    
    private boolean campoNaoConfiguravel;

    /**
     * Inicializa o componente com o tamanho máximo que o texto pode ter e um texto de dica
     * 
     * @param tamanho Tamanho máximo permitido para o texto
     * @param textoDica Texto de dica para o usuário
     */
    public UnicoPasswordField(final int tamanho, final String textoDica) {
        super();
        tamanhoMaximo = tamanho;
        dica = textoDica;
        listaValidadores = new ArrayList<>();

        setDocument(new JTextFieldLimit(tamanho));
        setToolTipText(textoDica);
        addKeyListener(new TamanhoKeyListener(this, tamanho));

        addFocusListener(new FocoListener(this, textoDica));
        
        if (TecladoVirtualUnicoManager.getInstance().isUltilizaTecladoVirtual()) {
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtual(e.getComponent());
                }
            });
        }
        setInputVerifier(new ValidacaoInputVerifier(this));
        addValidador(new ObrigatorioValidador(this));
        UtilDesktop.configuraCampo(this);
    }

    /**
     * Mostra no Status bar a quantidade atual de caracteres digitados
     */
    final void mostraTamanho() {
        UnicoStatusBar.setTamanho(this.getDocument().getLength() + CompatibilidadeMacOs.IIiiIiiiiIIii("") + tamanhoMaximo);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public String getDica() {
        return dica;
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public void setDica(String descricao) {
        this.dica = descricao;
        setToolTipText(descricao);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public String getNomeCampo() {
        return nomeCampo;
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public void setNomeCampo(String nomeCampo) {
        this.nomeCampo = nomeCampo;
    }

    @Override
    public void setValor(Object valor) {
        this.setText((String) valor);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public Object getValor() {
        if (this.getPassword() == null) {
            return null;
        } else {
            return new String(this.getPassword());
        }
    }

    /**
     * Retorna o valor do campo como texto
     *
     */
    public String getValorString() {
        return (String) getValor();
    }

    /**
     * @param mensagemObrigatorio msg mensagem que deve ser apresentada ao usuário em caso de campo vazio
     */
    @Override
    public void setObrigatorio(String mensagemObrigatorio) {
        this.obrigatorio = true;
        msgObrigatorio = mensagemObrigatorio;
        repaint();
    }

    /**
     * @see br.telnerio.desktop.UnicoFormComponent#setObrigatorio(boolean)
     */
    @Override
    public void setObrigatorio(boolean pObrigatorio) {
        if (!obrigatorioPorVisao) {
            obrigatorio = pObrigatorio;
            repaint();
        }
    }

    @Override
    public boolean isObrigatorio() {
        return obrigatorio;
    }

    @Override
    public String getMsgObrigatorio() {
        if (msgObrigatorio != null) {
            return msgObrigatorio;
        }
        return dica;
    }

    @Override
    public void setValorDefault(Object valorDefault) {
        this.valorDefault = valorDefault;
    }

    @Override
    public Object getValorDefault() {
        return valorDefault;
    }

    @Override
    public void aplicaValorDefault() {
        setValor(getValorDefault());
    }

    @Override
    public boolean validar() {
        return validar((String) getValor());
    }

    @Override
    public void paint(final Graphics g) {
        super.paint(g);
        boolean componentePossuiErro = true;
        if (dicaErro == null) {
            componentePossuiErro = false;
        }
        UtilDesktop.paintStatus(g, this, !componentePossuiErro, isObrigatorio());
    }

    protected boolean validar(final String valor) {
        boolean valido = true;

        for (int i = 0; i < listaValidadores.size(); i++) {
            UnicoValidadorListener validador = listaValidadores.get(i);
            try {
                validador.validaCampo(this, valor);
                dicaErro = null;
            } catch (UnicoMensagemUsuarioException e) {
                dicaErro = e.getMessage();
                valido = false;
                break;
            }
        }
        repaint();

        return valido;
    }

    @Override
    public void addValidador(final UnicoValidadorListener validador) {
        listaValidadores.add(validador);
    }

    @Override
    public void insereValidador(final int indice, final UnicoValidadorListener validador) {
        listaValidadores.add(indice, validador);
    }

    @Override
    public UnicoValidadorListener removeValidador(final int indice) {
        return listaValidadores.remove(indice);
    }

    @Override
    public boolean isValido() {
        if (dicaErro == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void marcarInvalido(final String erro) {
        dicaErro = erro;
        repaint();
    }

    @Override
    public void marcarValido() {
        dicaErro = null;
        repaint();
    }

    @Deprecated
    @Override
    public void setPermiteSairCampoQuandoInvalido(boolean permite) {
        permiteSairCampoQuandoInvalido = permite;
    }
    
    @Override
    public void setValidaComponenteAoGravar(boolean validaComponenteAoGravar) {
        this.validaComponenteAoGravar = validaComponenteAoGravar;
    }

    @Override
    public boolean isValidaComponenteAoGravar() {
        return validaComponenteAoGravar;
    }

    @Override
    public boolean isColorirComponenteComFoco() {
        return colorirComponenteComFoco;
    }

    @Override
    public void setColorirComponenteComFoco(boolean colorirComponenteComFoco) {
        this.colorirComponenteComFoco = colorirComponenteComFoco;
    }

    @Override
    public String getErro() {
        return dicaErro;
    }

    @Override
    public void setEditavel(boolean editavel) {
        this.editavel = editavel;
    }

    @Override
    public boolean isEditavel() {
        return editavel;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled && this.editavel);
    }

    /**
     * Implementação do documento limitado a um certo tamanho
     */
    class JTextFieldLimit extends PlainDocument {

        /**
         *  Limite de caracteres do campo
         */
        private int limit;

        /**
         * Contrutor padrão que atribui o limite do campo
         * 
         * @param limite Limite de caracteres do campo
         */
        JTextFieldLimit(final int limite) {
            super();
            this.limit = limite;
        }

        /**
         * Insere uma nova string em um JtextField
         * 
         * @param offset A posicao para inserir no documento
         * @param str A string a ser inserida
         * @param attr Atributos do estilo
         * @exception BadLocationException A posicao proposta nao eh um offset
         *        valido
         */
        @Override
        public void insertString(final int offset, final String str, final AttributeSet attr) throws BadLocationException {
            if (str == null) {
                return;
            }
            if (this.getLength() + str.length() <= limit) {
                super.insertString(offset, str, attr);
                mostraTamanho();
            }
        }

        /**
         * Remove o conteudo da string com base nos parametros de entradas
         * 
         * @param offs0 o inicio do intervalo de remoção >= 0
         * @param len o numero de caracteres para remover >= 0
         * @exception BadLocationException o intervalo indicado nao eh valido
         */
        @Override
        public void remove(int offs0, int len) throws BadLocationException {
            super.remove(offs0, len);

            mostraTamanho();
        }
    }

    @Override
    public boolean isCampoNaoConfiguravel() {
        return campoNaoConfiguravel;
    }

    @Override
    public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
        this.campoNaoConfiguravel = campoNaoConfiguravel;
    }

    /**
     * Se este campo é obrigatório por {@code visao}
     * 
     * @return {@code true} se este campo é obrigatório por {@code visao}
     */
    @Override
    public boolean isObrigatorioPorVisao() {
        return obrigatorioPorVisao;
    }

    /**
     * Seta se o campo é obrigatório por {@code visao}
     * 
     * @param obrigatorioPorVisao {@code true} se o campo é obrigatório por {@code visao}
     */
    @Override
    public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
        this.setObrigatorio(obrigatorioPorVisao);
        this.obrigatorioPorVisao = obrigatorioPorVisao;
    }
}
