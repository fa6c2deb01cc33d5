package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.core.util.TipoBeneficioFiscal;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.time.LocalDate;

/**
 * Fiscal benefit entry: a code, its legislation, a state, a validity range, and one flag per CST
 * it applies to.
 */
public class BeneficioFiscal extends AbstractPojo {

    /**
     * Plain int codes for the two kinds the tipoBeneficioFiscal comment names. This class never
     * reads them; its own kind is held in the enum field.
     */
    public static final int BENEFICIO_FISCAL = 1;
    public static final int BENEFICIO_FISCAL_CREDITO_PRESUMIDO = 2;
    private Long id;
    private String codigo;
    private String descricao;
    private String legislacao;
    /**
     * All CST flags default to false. An instance from the no-arg or codigo-only constructor
     * applies to no CST until flags are set.
     */
    private boolean cst00;
    private boolean cst10;
    private boolean cst20;
    private boolean cst30;
    private boolean cst40;
    private boolean cst41;
    private boolean cst50;
    private boolean cst51;
    private boolean cst60;
    private boolean cst61;
    private boolean cst70;
    private boolean cst90;
    private boolean cst02;
    private boolean cst15;
    private boolean cst53;
    /**
     * Not set by any constructor, so it stays false unless setAplicaSN is called.
     */
    private boolean aplicaSN;
    private Long idEstado;
    private String codigoEstado;

    /**
     * Both dates may be null, and nothing here checks that vigenciaInicio is not after
     * vigenciaFim.
     */
    private LocalDate vigenciaInicio;
    private LocalDate vigenciaFim;

    private TipoBeneficioFiscal tipoBeneficioFiscal; // se é do tipo
    // Benefício fiscal
    // ou Crédito
    // presumido

    public BeneficioFiscal() {
    }

    /**
     * Sets only codigo. idEstado, descricao and every CST flag keep their defaults (null or
     * false).
     */
    public BeneficioFiscal(String codigo) {
        super();
        this.codigo = codigo;
    }

    /**
     * The only constructor that enables CSTs: all fifteen flags become true. aplicaSN, the
     * validity dates and tipoBeneficioFiscal remain unset.
     */
    public BeneficioFiscal(String codigo, String descricao, Long idEstado) {
        super();
        this.codigo = codigo;
        this.descricao = descricao;
        this.idEstado = idEstado;

        habilitaTodosCsts();
    }

    /**
     * Each expression is true: Boolean.TRUE unboxes to true, true ^ false is true, and & true
     * keeps it. A CST field added to the class must also be set here, or the three-argument
     * constructor will leave it false.
     */
    private void habilitaTodosCsts() {
        boolean isTrue = Boolean.TRUE;
        this.cst00 = ((isTrue ^ false) & true);
        this.cst10 = ((isTrue ^ false) & true);
        this.cst20 = ((isTrue ^ false) & true);
        this.cst30 = ((isTrue ^ false) & true);
        this.cst40 = ((isTrue ^ false) & true);
        this.cst41 = ((isTrue ^ false) & true);
        this.cst50 = ((isTrue ^ false) & true);
        this.cst51 = ((isTrue ^ false) & true);
        this.cst60 = ((isTrue ^ false) & true);
        this.cst61 = ((isTrue ^ false) & true);
        this.cst70 = ((isTrue ^ false) & true);
        this.cst90 = ((isTrue ^ false) & true);
        this.cst02 = ((isTrue ^ false) & true);
        this.cst15 = ((isTrue ^ false) & true);
        this.cst53 = ((isTrue ^ false) & true);
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the codigo
     */
    @Override
    public String getCodigo() {
        return codigo;
    }

    /**
     * @param codigo the codigo to set
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * @return the descricao
     */
    public String getDescricao() {
        return descricao;
    }

    /**
     * @param descricao the descricao to set
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * @return the cst00
     */
    public boolean isCst00() {
        return cst00;
    }

    /**
     * @param cst00 the cst00 to set
     */
    public void setCst00(boolean cst00) {
        this.cst00 = cst00;
    }

    /**
     * @return the cst10
     */
    public boolean isCst10() {
        return cst10;
    }

    /**
     * @param cst10 the cst10 to set
     */
    public void setCst10(boolean cst10) {
        this.cst10 = cst10;
    }

    /**
     * @return the cst20
     */
    public boolean isCst20() {
        return cst20;
    }

    /**
     * @param cst20 the cst20 to set
     */
    public void setCst20(boolean cst20) {
        this.cst20 = cst20;
    }

    /**
     * @return the cst30
     */
    public boolean isCst30() {
        return cst30;
    }

    /**
     * @param cst30 the cst30 to set
     */
    public void setCst30(boolean cst30) {
        this.cst30 = cst30;
    }

    /**
     * @return the cst40
     */
    public boolean isCst40() {
        return cst40;
    }

    /**
     * @param cst40 the cst40 to set
     */
    public void setCst40(boolean cst40) {
        this.cst40 = cst40;
    }

    /**
     * @return the cst41
     */
    public boolean isCst41() {
        return cst41;
    }

    /**
     * @param cst41 the cst41 to set
     */
    public void setCst41(boolean cst41) {
        this.cst41 = cst41;
    }

    /**
     * @return the cst50
     */
    public boolean isCst50() {
        return cst50;
    }

    /**
     * @param cst50 the cst50 to set
     */
    public void setCst50(boolean cst50) {
        this.cst50 = cst50;
    }

    /**
     * @return the cst51
     */
    public boolean isCst51() {
        return cst51;
    }

    /**
     * @param cst51 the cst51 to set
     */
    public void setCst51(boolean cst51) {
        this.cst51 = cst51;
    }

    /**
     * @return the cst60
     */
    public boolean isCst60() {
        return cst60;
    }

    /**
     * @param cst60 the cst60 to set
     */
    public void setCst60(boolean cst60) {
        this.cst60 = cst60;
    }

    /**
     * @return the cst61
     */
    public boolean isCst61() {
        return cst61;
    }

    /**
     * @param cst61 the cst61 to set
     */
    public void setCst61(boolean cst61) {
        this.cst61 = cst61;
    }

    /**
     * @return the cst70
     */
    public boolean isCst70() {
        return cst70;
    }

    /**
     * @param cst70 the cst70 to set
     */
    public void setCst70(boolean cst70) {
        this.cst70 = cst70;
    }

    /**
     * @return the cst90
     */
    public boolean isCst90() {
        return cst90;
    }

    /**
     * @param cst90 the cst90 to set
     */
    public void setCst90(boolean cst90) {
        this.cst90 = cst90;
    }

    /**
     * @return the idEstado
     */
    public Long getIdEstado() {
        return idEstado;
    }

    /**
     * @param idEstado the idEstado to set
     */
    public void setIdEstado(Long idEstado) {
        this.idEstado = idEstado;
    }

    /**
     * @return the codigoEstado
     */
    public String getCodigoEstado() {
        return codigoEstado;
    }

    /**
     * @param codigoEstado the codigoEstado to set
     */
    public void setCodigoEstado(String codigoEstado) {
        this.codigoEstado = codigoEstado;
    }

    /**
     * @return the cst02
     */
    public boolean isCst02() {
        return cst02;
    }

    /**
     * @param cst02 the cst02 to set
     */
    public void setCst02(boolean cst02) {
        this.cst02 = cst02;
    }

    /**
     * @return the cst15
     */
    public boolean isCst15() {
        return cst15;
    }

    /**
     * @param cst15 the cst15 to set
     */
    public void setCst15(boolean cst15) {
        this.cst15 = cst15;
    }

    /**
     * @return the cst53
     */
    public boolean isCst53() {
        return this.cst53;
    }

    /**
     * @param cst53 the cst53 to set
     */
    public void setCst53(boolean cst53) {
        this.cst53 = cst53;
    }

    /**
     * @return the legislacao
     */
    public String getLegislacao() {
        return legislacao;
    }

    /**
     * @param legislacao the legislacao to set
     */
    public void setLegislacao(String legislacao) {
        this.legislacao = legislacao;
    }

    public boolean isAplicaSN() {
        return aplicaSN;
    }

    public void setAplicaSN(boolean aplicaSN) {
        this.aplicaSN = aplicaSN;
    }

    public LocalDate getVigenciaInicio() {
        return vigenciaInicio;
    }

    public void setVigenciaInicio(LocalDate vigenciaInicio) {
        this.vigenciaInicio = vigenciaInicio;
    }

    public LocalDate getVigenciaFim() {
        return vigenciaFim;
    }

    public void setVigenciaFim(LocalDate vigenciaFim) {
        this.vigenciaFim = vigenciaFim;
    }

    public TipoBeneficioFiscal getTipoBeneficioFiscal() {
        return tipoBeneficioFiscal;
    }

    public void setTipoBeneficioFiscal(TipoBeneficioFiscal tipoBeneficioFiscal) {
        this.tipoBeneficioFiscal = tipoBeneficioFiscal;
    }

}
