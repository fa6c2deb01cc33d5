/*
 * Combo box that picks an entity record from a table lookup, restricted to one entity type or to
 * all types. The constructors store the type and then call initComponente. That method sets search
 * columns and adds a focus listener that validates the entry when the editor loses focus. It also
 * installs a renderer that greys out inactive rows. setComportamentoComponenteInativo works out,
 * from the chosen behaviour, the entity type and a per-branch property, whether inactive records
 * are validated at save time. It then rebuilds the grid controller, using any specific entity or
 * branch id stored by setIdEntidade or setIdFilial.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.awt.Color;
import java.awt.Component;

/**
 * Componente utilizado para pesquisar entidades(clientes e fornecedores)
 */
public class UnicoEntidadeTableComboBox extends UnicoTableComboBox {

    public static final long serialVersionUID = -5959280302391219751L;
    /**
     * indica se o componente deve trabalhar com cliente ou fornecedor
     */
    TipoEntidade tipoEntidade = TipoEntidade.TODOS;
    /**
     * indica se deve verificar se cliente esta bloqueado
     */
    private boolean verificarClienteBloqueado;

    /**
     * Reapplied unchanged by setIdEntidade and setIdFilial whenever they rebuild the grid.
     */
    private ComportamentoComponenteRegistroInativo comportamentoComponenteRegistroInativo = ComportamentoComponenteRegistroInativo.PERMITIR;

    /**
     * Passed to the grid build and only takes effect when setComportamentoComponenteInativo runs
     * again.
     */
    private Long idEntidadeEspecifica;

    private Long idFilialEspecifica;
    /**
     * Only the two-argument constructor can set this to false; the one-argument constructor passes
     * true.
     */
    private boolean considerarPreferenciaFiltroPorFilial = true;

    /**
     * Construtor (por padrão trabalha com todos os tipos de Entidade)
     */
    public UnicoEntidadeTableComboBox() {
        super(ChamadaMenu.IIiiIiiiiIIii(""), null);
        // The type must be set before initComponente, because the grid built there reads
        // tipoEntidade.
        tipoEntidade = TipoEntidade.TODOS;
        initComponente();
    }

    /**
     * Construtor
     *
     * @param entidade Tipo de entidade que vai ser trabalhada
     */
    public UnicoEntidadeTableComboBox(TipoEntidade entidade) {
        this(entidade, true);
    }

    public UnicoEntidadeTableComboBox(TipoEntidade entidade, boolean considerarPreferenciaFiltroPorFilial) {
        // entidade may be null; in that case the title uses the other suffix and setTrabalharCom
        // passes a null id.
        super(NfeManagerView.IIiiIiiiiIIii("") + (entidade != null ? ChamadaMenu.IIiiIiiiiIIii("") + entidade.getDescricao() : NfeManagerView.IIiiIiiiiIIii("")),
                null);

        tipoEntidade = entidade;
        this.considerarPreferenciaFiltroPorFilial = considerarPreferenciaFiltroPorFilial;

        initComponente();
    }

    /**
     * Inicializa componente
     */
    @SuppressWarnings("serial")
    private void initComponente() {
        // The type is applied first, and then the grid is built with the current inactive-record
        // behaviour (PERMITIR by default).
        setTrabalharCom(tipoEntidade);
        setComportamentoComponenteInativo(comportamentoComponenteRegistroInativo);

        // Column 0 is not searched; the renderer reads it as the Long entity id.
        setColunaPesquisa(2);
        setSearchColumnIndices(new int[]{1, 2, 3, 4});

        // The listener goes on the editor component, so validation runs when the typing field
        // loses focus.
        this.getEditor().getEditorComponent().addFocusListener(new UnicoEntidadeTableComboBox$1(this));

        setConfiguradorTableCellRenderer(new UnicoConfiguradorTableCellRenderer() {

            @Override
            public void configuraRenderer(Component component, int row, int column) {
                // A lookup runs for each rendered cell. Rows of inactive entities get LIGHT_GRAY
                // and all other rows get WHITE.
                if (EntidadeCommonRN.getInstance().entidadeInativa((Long) UnicoEntidadeTableComboBox.this.getTable().getValueAt(row, 0))) {
                    component.setBackground(Color.LIGHT_GRAY);
                } else if (component != null) {
                    component.setBackground(Color.WHITE);
                }
            }
        });

    }

    /**
     * Called by the focus listener, which catches the exception. For CLIENTE the sale check runs
     * with verificarClienteBloqueado passed for both flags; every other type gets only the
     * inactive-entity check.
     */
    final void validarEntidade(Long valorLong) throws UnicoMensagemUsuarioException {
        if (tipoEntidade.equals(TipoEntidade.CLIENTE)) {
            EntidadeCommonRN
                    .getInstance()
                    .permiteVender(Contexto.getInstance().getSessao(), valorLong, verificarClienteBloqueado, verificarClienteBloqueado);
        } else {
            EntidadeCommonRN.getInstance().permiteSelecionarEntidadeInativa(Contexto.getInstance().getSessao(), valorLong);
        }

    }

    /**
     * Informa ao componente qual deve ser o tipo de entidade que deve ser trabalhada
     *
     * @param entidade Tipo de entidade que vai ser trabalhada
     */
    private void setTrabalharCom(TipoEntidade entidade) {
        if (entidade != null) {
            setIdTrabalharCom(entidade.getTrabalharCom());
        } else {
            setIdTrabalharCom(null);
        }
    }

    /**
     * @return {@link UnicoEntidadeTableComboBox#verificarClienteBloqueado}
     */
    public boolean isVerificarClienteBloqueado() {
        return verificarClienteBloqueado;
    }

    /**
     * @param verificarClienteBloqueado {@link UnicoEntidadeTableComboBox#verificarClienteBloqueado}
     */
    public void setVerificarClienteBloqueado(boolean verificarClienteBloqueado) {
        this.verificarClienteBloqueado = verificarClienteBloqueado;
    }

    public TipoEntidade getTipoEntidade() {
        if (tipoEntidade == null) {
            tipoEntidade = TipoEntidade.TODOS;
        }
        return tipoEntidade;
    }

    public void setIdEntidade(Long entidade) {
        // Stores the id, rebuilds the grid so the restriction applies, and then selects that id.
        this.idEntidadeEspecifica = entidade;
        // The one-argument form is used here, so permiteExcluidos goes back to false.
        setComportamentoComponenteInativo(comportamentoComponenteRegistroInativo);
        setValor(entidade);
    }

    public void setIdFilial(Long entidade) {
        this.idFilialEspecifica = entidade;
        // Stores the branch id and rebuilds the grid with the current behaviour.
        setComportamentoComponenteInativo(comportamentoComponenteRegistroInativo);
        setValor(entidade);
    }

    public void configurarComportamentoInativo(int paramInt) {
        configurarComportamentoInativo(paramInt, false);
    }

    public void configurarComportamentoInativo(int paramInt, boolean permiteExcluidos) {
        // Mapping: 0 gives NAO_PERMITIR, 1 gives VALIDAR_AO_GRAVAR, and any other value (for
        // example 2 or -1) gives PERMITIR.
        if (paramInt == 0) {
            setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR, permiteExcluidos);
        } else if (paramInt == 1) {
            setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR, permiteExcluidos);
        } else {
            setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.PERMITIR, permiteExcluidos);
        }
    }

    public void setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo comportamentoComponenteRegistroInativo1) {
        // Excluded records are left out of the grid (permiteExcluidos false).
        setComportamentoComponenteInativo(comportamentoComponenteRegistroInativo1, false);
    }

    public void setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo comportamentoComponenteRegistroInativo1, boolean permiteExcluidos) {
        comportamentoComponenteRegistroInativo = comportamentoComponenteRegistroInativo1;

        boolean validarAoGravar = false;

        // PERMITIR sets validarAoGravar to true with no property lookup.
        if (comportamentoComponenteRegistroInativo.equals(ComportamentoComponenteRegistroInativo.PERMITIR)) {
            // Permite a seleção de entidades inativas
            validarAoGravar = true;
        } else {
            boolean utilizaValidacao = false;

            boolean clientValidacaoInativo = TipoEntidade.CLIENTE.equals(tipoEntidade);
            boolean fornValidacaoInativo = TipoEntidade.FORNECEDOR.equals(tipoEntidade);
            boolean repreValidacaoInativo = TipoEntidade.REPRESENTANTE.equals(tipoEntidade);

            if (clientValidacaoInativo) {
                utilizaValidacao = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 171);
            } else if (fornValidacaoInativo) {
                utilizaValidacao =
                        PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 407);
            } else if (repreValidacaoInativo) {
                utilizaValidacao =
                        PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 309);
            }
            validarAoGravar = utilizaValidacao;

            // Example: FORNECEDOR with VALIDAR_AO_GRAVAR and property 407 false gives
            // validarAoGravar true and adds the inactive-entity validator. The same case with
            // NAO_PERMITIR gives false and adds no validator.
            if (!utilizaValidacao && comportamentoComponenteRegistroInativo.equals(ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR)) {
                // Quando a entidade é inativa ele valida ao gravar
                validarAoGravar = true;
                addValidador(new UnicoEntidadeTableComboBox$3(this));
            }

        }

        // The grid controller is rebuilt on every call, using the stored branch and entity ids
        // (null when unset) and a one-element type array.
        setGridControler(EntidadeCommonRN.getInstance().getGridTableCombo(Contexto.getInstance().getSessao(), idFilialEspecifica, idEntidadeEspecifica, false, permiteExcluidos,
                validarAoGravar, considerarPreferenciaFiltroPorFilial, new TipoEntidade[]{tipoEntidade}));
    }

}
