/*
 * Resolves a typed PDV login into a UsuarioPdv and judges whether that user may perform the
 * requested action. getUsuario splits the input into code and password and calls
 * getUsuarioPeloCodigo. getUsuarioPeloCodigo finds the stored Usuario by magnetic card or code,
 * copies it through carregaUsuarioPdv, and then runs permission checks in a fixed order, stopping
 * at the first failure. Rejections are recorded in critica and criticado rather than thrown, so
 * callers must test isCriticado. The discount methods read the current operation and branch from
 * the PdvControl and Contexto singletons, so those must be set before they run.
 */
package Sistema.Model;

import Sistema.Control.PdvControl;
import Sistema.RN.GeraDanfeMei;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.Util.Criptografia.EvdeMexBCrypt;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.math.BigDecimal;
import java.util.UUID;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class UsuarioPdv {
    
    public static final String CARTAOMAGNETICO = GeraDanfeMei.IIiiIiiIIiIi("");
    
    /**
     * Codes passed as tipoVerificacao; each one selects the extra permission the found user must
     * hold, while VERIFICA_USUARIO matches none of the checks and only requires an active user
     * with PDV access.
     */
    public static final int VERIFICA_USUARIO = 0;
    public static final int VERIFICA_SUPERVISOR = 1;
    public static final int VERIFICA_PERCENTUAL_DESCONTO = 2;
    public static final int VERIFICA_LIBERA_VENDA_OFFLINE = 3;
    public static final int VERIFICA_SUPERVISOR_DESCONTO = 4;
    
    private long id;
    private String codigo;
    private String nome;
    private boolean supervisor;
    /**
     * Holds the message of the first failed check, paired with criticado; getUsuario tests
     * criticado to decide whether to check the password at all.
     */
    private String critica;
    private boolean criticado;
    /**
     * Discount limits copied from Usuario; podeConcederDesconto and descontoDentroLimite call
     * compareTo on them, so they must be non-null before those methods run.
     */
    private BigDecimal percentualDesconto;
    private BigDecimal percentualDescontoPerfil;
    private BigDecimal valorDescontoPerfil;
    private BigDecimal valorDesconto;
    private String centroLucro;
    
    /** 
     * Libera para o usuario este que conceder desconto, ultrapassar a quota
     * de desconto da filial
     */
    private boolean liberaDescontoExcedeQuotaFilial;
    /**
     * True only when the stored flag is 1; required when tipoVerificacao is
     * VERIFICA_LIBERA_VENDA_OFFLINE.
     */
    private boolean liberaVendaOffline;
    private BigDecimal percentualDescontoRecebimento;
    private Long pautaPreco;
    /**
     * A value of 1 marks the user inactive, which getUsuarioPeloCodigo rejects before any other
     * check.
     */
    private int inativo;
    private boolean permiteAlterarPreco;
    private boolean permiteDarBrindes;
    /**
     * Stored value that getUsuario compares against the typed password through
     * EvdeMexBCrypt.checkpw.
     */
    private String senha;
    private String chave;
    /**
     * When terminal login is mandatory, this must point to an existing entity whose garcom flag is
     * 1.
     */
    private Long idEntidade;
    private FechamentoPdv fechamento;
    /**
     * Set by setFechamento: true after a null fechamento was assigned.
     */
    private boolean falhouAoCarregarFechamento;
    private UUID uuidSessao;
    private RegistroUsuarioResponse registroDesconexao;
    private boolean usuarioEfetuouLogin;
    /**
     * Filled only when the LOCAL_ESTOQUE feature is active; otherwise it stays null.
     */
    private Long idLocalEstoque;
    private boolean permiteCancelarDelivery;
    
    /**
     * Starts codigo empty, so a user that was never found still returns a non-null code.
     */
    public UsuarioPdv() {
        codigo = "";
    }
        
    public UsuarioPdv(String codigo) {
        this.codigo = codigo;
    }
    
    /**
     * Failures come back as a UsuarioPdv with criticado true and a message in critica; the method
     * only exits abnormally when carregaUsuarioPdv throws.
     */
    public static UsuarioPdv getUsuarioPeloCodigo(String codigoUsuario, 
                                                  int tipoVerificacao, 
                                                  PdvControl pdvControl) {
        String codigoDigitado = codigoUsuario; 
        Usuario usuario = null;
        UsuarioPdv usuarioPdv = new UsuarioPdv();
        // Logs the typed input before the lookup, so each attempt is recorded even when no user
        // matches.
        pdvControl.getLog().escreve(GeraDanfeMei.IIiiIiiIIiIi(""), NovoParamComprovanteCredito.IIiiIiiIIiIi("") + codigoDigitado); 
        // Input that starts with the prefix from GeraDanfeMei.IIiiIiiIIiIi is treated as a card
        // read. Since 0x4f & 0x3f is 15, the first 15 characters are dropped and the rest is
        // looked up as a magnetic card; any other input is looked up as a user code.
        if (codigoDigitado.startsWith(GeraDanfeMei.IIiiIiiIIiIi(""))) {
            String codigo = codigoDigitado.substring(0x4f & 0x3f);
            usuario = UsuarioRN.getInstance().buscarPorCartaoMagnetico(codigo);
        } else {
            usuario = UsuarioRN.getInstance().buscarPorCodigo(codigoDigitado);
        }
        if (usuario != null) {
            usuarioPdv = carregaUsuarioPdv(pdvControl, usuario);                                    
            // (3 & 5) is 1, the inactive marker. Because inactivity is checked first, its message
            // wins even when later checks would also fail.
            if (usuarioPdv.getInativo()
                == (3 & 5)) {
                usuarioPdv.setCritica(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
                usuarioPdv.setCriticado(-1 +1 == 0);
                return usuarioPdv;
            }
            // (2 ^ 3) is 1 and -(-4) is 4, so both VERIFICA_SUPERVISOR and
            // VERIFICA_SUPERVISOR_DESCONTO require the supervisor flag.
            if (((tipoVerificacao == (2 ^ 3)) || (tipoVerificacao == -(-4))) && (!usuarioPdv.isSupervisor())) {
                usuarioPdv.setCritica(GeraDanfeMei.IIiiIiiIIiIi(""));
                usuarioPdv.setCriticado((3 >> 1) == 1);
                return usuarioPdv;
            }
            // -(-3) is 3, the VERIFICA_LIBERA_VENDA_OFFLINE code.
            if ((tipoVerificacao == -(-3)) && (!usuarioPdv.isLiberaVendaOffline())) {
                usuarioPdv.setCritica(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
                usuarioPdv.setCriticado((2 ^ 3) != 0);
                return usuarioPdv;
            }
            // (5 >> 1) is 2, the VERIFICA_PERCENTUAL_DESCONTO code. podeConcederDesconto reads the
            // current operation from PdvControl, so an operation context must exist here.
            if ((tipoVerificacao == (5 >> 1)) && (!usuarioPdv.podeConcederDesconto())) {
                usuarioPdv.setCritica(GeraDanfeMei.IIiiIiiIIiIi(""));
                usuarioPdv.setCriticado((5 >> 2) != 0);
                return usuarioPdv;
            }
            // Access is refused only when the user lacks PDV access and isParametroEvlarix is also
            // off; either one lets the user through. This is read from the static
            // PdvControl.getPdvControl(), not from the pdvControl argument.
            if (!(usuario.isPermiteAcessarPdv() || 
                  PdvControl.getPdvControl().isParametroEvlarix())){
                usuarioPdv.setCritica(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
                usuarioPdv.setCriticado((3 >> 1) != 0);
                return usuarioPdv;
            }
            // When terminal login is mandatory, a null or zero idEntidade is rejected without
            // querying EntidadeRN.
            if (pdvControl.isObrigarLoginTermLancamento()){
                if (Util.longNullOuZero(usuarioPdv.getIdEntidade())){
                    usuarioPdv.setCritica(GeraDanfeMei.IIiiIiiIIiIi(""));
                    usuarioPdv.setCriticado((5 >> 2) != 0);
                    return usuarioPdv;
                } 
                Entidade entidade = EntidadeRN.getInstance().buscarPorId(usuarioPdv.getIdEntidade());
                // Unlike the earlier checks, these two branches fall through to the final return,
                // which has the same effect because nothing runs after them.
                if (entidade == null) {
                    usuarioPdv.setCritica(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
                    usuarioPdv.setCriticado((5 >> 2) != 0);
                } else {
                    if (entidade.getGarcom().intValue()
                        != -(-1)) {
                        usuarioPdv.setCritica(GeraDanfeMei.IIiiIiiIIiIi(""));
                        usuarioPdv.setCriticado(-(-1) != 0);
                    }
                }
            }
        } else {
            // No user matched the code or card, so the blank instance from the default constructor
            // is returned with an empty codigo.
            usuarioPdv.setCritica(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
            usuarioPdv.setCriticado((3 >> 1) != 0);
        }
        return usuarioPdv;
    }
    
    /**
     * Validates the code part with getUsuarioPeloCodigo under the same tipoVerificacao, and checks
     * the password only if that validation passed.
     */
    public static UsuarioPdv getUsuario(String codigoDigitado, 
                                        int tipoVerificacao,
                                        PdvControl pdvControl) {
        String codigo, senha;
        int pos;
        UsuarioPdv usuarioPdv = null;
        
        usuarioPdv = new UsuarioPdv();
        usuarioPdv.setCritica("");
        usuarioPdv.setCriticado((3 ^ 3) != 0);
        // formato esperado: codigo.senha
        pos = codigoDigitado.indexOf(0x2e & 0x7f);
        // (-4 >> 2) is -1, the not-found result of indexOf.
        if (pos == (-4 >> 2)) {
            usuarioPdv.setCritica(GeraDanfeMei.IIiiIiiIIiIi(""));
            usuarioPdv.setCriticado(-(-1) != 0);
            return usuarioPdv;
        }
        // (3 >> 2) is 0 and (3 & 5) is 1. For "12.ab.c", codigo is "12" and senha is "ab.c"; a
        // trailing dot gives an empty password.
        codigo = codigoDigitado.substring((3 >> 2), pos);
        senha = codigoDigitado.substring(pos + (3 & 5));
        usuarioPdv = getUsuarioPeloCodigo(codigo, tipoVerificacao, pdvControl);
        // Short-circuit evaluation skips checkpw when the user was rejected or not found; in the
        // not-found case getSenha is still null from the blank instance.
        if ((!usuarioPdv.isCriticado()) && 
            (!EvdeMexBCrypt.checkpw(senha, usuarioPdv.getSenha()))) {
            usuarioPdv.setCritica(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
            usuarioPdv.setCriticado((4 ^ 5) != 0);
        }
        return usuarioPdv;
    }
    
    /**
     * True when any applicable limit is above zero. The user's percent counts only outside
     * RECEBIMENTO and the receipt percent only inside it, while the fixed value and both profile
     * limits count for any operation. Each field reached before a true test must be non-null.
     */
    public boolean podeConcederDesconto() {
        boolean resultado = false;
        TipoOperacao tipoOperacao = PdvControl.getPdvControl().getOperacaoContexto().getOperacao().getTipo();
        if (((percentualDesconto.compareTo(BigDecimal.ZERO) > 0) 
                && (tipoOperacao != TipoOperacao.RECEBIMENTO))
            || ((percentualDescontoRecebimento.compareTo(BigDecimal.ZERO) > 0) 
                && (tipoOperacao == TipoOperacao.RECEBIMENTO))
            || (valorDesconto.compareTo(BigDecimal.ZERO) > 0)
            || (percentualDescontoPerfil.compareTo(BigDecimal.ZERO) > 0) 
            || (valorDescontoPerfil.compareTo(BigDecimal.ZERO) > 0)) { 
            resultado = true;
        }                
        return resultado;
    }
    
    /**
     * Returns null when the requested discount is allowed, otherwise a message. The personal or
     * profile limit is checked first, and a failure there skips the branch quota check.
     */
    public String descontoDentroLimite(BigDecimal percentualDesconto, 
                                       BigDecimal valorDesconto, 
                                       boolean isRecebimento) {
        Filial filial;
        String critica = null;
        BigDecimal quotasRestante;
        // Profile limits are the default. They are replaced by the user's own percent and value
        // when either of those is above zero, so a personal limit of 0 in one of them then means
        // 0, not the profile value.
        BigDecimal defaultPercentual = percentualDescontoPerfil;
        BigDecimal defaultValor = valorDescontoPerfil;
        BigDecimal pPerc = this.percentualDesconto;
        
        // For receipts, the receipt percent replaces the general percent in the limit check.
        if (isRecebimento) {
            pPerc = this.percentualDescontoRecebimento;
        }
        
        filial = Contexto.getInstance().getFilial();
        if ((pPerc.compareTo(BigDecimal.ZERO) > 0) 
                || (this.valorDesconto.compareTo(BigDecimal.ZERO) > 0)) {
            defaultPercentual = pPerc;
            defaultValor = this.valorDesconto;
        }
        // A request is refused only when both the value and the percent exceed the limits. With
        // limits of 10% and 50, a request of 12% and 40 passes because the value stays within its
        // limit.
        if ((valorDesconto.compareTo(defaultValor) > 0) 
                && (percentualDesconto.compareTo(defaultPercentual) > 0)) {
            critica = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        // Runs only when the branch has a positive monthly quota. For example, a quota of 1000
        // with 950 used leaves 50, so a discount value of 60 is refused unless
        // liberaDescontoExcedeQuotaFilial is set.
        if ((critica == null) 
                && (filial.getQuotaDescontoPrevistoMes() != null)
                && (filial.getQuotaDescontoPrevistoMes()
                    .compareTo(BigDecimal.ZERO) > 0)) {
            quotasRestante = filial.getQuotaDescontoPrevistoMes()
                             .subtract(filial.getQuotadescontorealizadomes());
            if ((valorDesconto.compareTo(quotasRestante)
                 > 0) && (!isLiberaDescontoExcedeQuotaFilial())) {
                critica = NovoParamComprovanteCredito.IIiiIiiIIiIi("");
            }
        }
        return critica;
    }
    
    /**
     * (05 >> 2) is 1, so the result is true only for a non-null fechamento whose id is above zero.
     */
    public boolean temFechamento(){
        boolean temFechamento = false;
        if ((fechamento != null) && (fechamento.getId().compareTo(0L) > 0)) {
            temFechamento = (05 >> 2) == 1;
        }
        return temFechamento;
    }
    
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
    
    public boolean isSupervisor() {
        return supervisor;
    }

    public void setSupervisor(boolean supervisor) {
        this.supervisor = supervisor;
    }

    public String getCritica() {
        return critica;
    }

    public void setCritica(String critica) {
        this.critica = critica;
    }
    
    public boolean isCriticado() {
        return criticado;
    }

    public void setCriticado(boolean criticado) {
        this.criticado = criticado;
    }

    public BigDecimal getPercentualDesconto() {
        return percentualDesconto;
    }

    public void setPercentualDesconto(BigDecimal percentualDesconto) {
        this.percentualDesconto = percentualDesconto;
    }
    
    public String getCentroLucro() {
        return centroLucro;
    }

    public void setCentroLucro(String centroLucro) {
        this.centroLucro = centroLucro;
    }
    
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public BigDecimal getPercentualDescontoPerfil() {
        return percentualDescontoPerfil;
    }

    public void setPercentualDescontoPerfil(BigDecimal percentualDescontoPerfil) {
        this.percentualDescontoPerfil = percentualDescontoPerfil;
    }

    public BigDecimal getValorDescontoPerfil() {
        return valorDescontoPerfil;
    }

    public void setValorDescontoPerfil(BigDecimal valorDescontoPerfil) {
        this.valorDescontoPerfil = valorDescontoPerfil;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }    

    public Long getPautaPreco() {
        return pautaPreco;
    }

    public void setPautaPreco(Long pautaPreco) {
        this.pautaPreco = pautaPreco;
    }

    public BigDecimal getPercentualDescontoRecebimento() {
        return percentualDescontoRecebimento;
    }

    public void setPercentualDescontoRecebimento(BigDecimal percentualDescontoRecebimento) {
        this.percentualDescontoRecebimento = percentualDescontoRecebimento;
    }

    public int getInativo() {
        return inativo;
    }

    public void setInativo(int inativo) {
        this.inativo = inativo;
    }

    public boolean isPermiteAlterarPreco() {
        return permiteAlterarPreco;
    }

    public void setPermiteAlterarPreco(boolean permiteAlterarPreco) {
        this.permiteAlterarPreco = permiteAlterarPreco;
    }


    public boolean isPermiteDarBrindes() {
        return permiteDarBrindes;
    }

    public void setPermiteDarBrindes(boolean permiteDarBrindes) {
        this.permiteDarBrindes = permiteDarBrindes;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public boolean isLiberaDescontoExcedeQuotaFilial() {
        return liberaDescontoExcedeQuotaFilial;
    }

    public void setLiberaDescontoExcedeQuotaFilial(boolean liberaDescontoExcedeQuotaFilial) {
        this.liberaDescontoExcedeQuotaFilial = liberaDescontoExcedeQuotaFilial;
    }

    public boolean isLiberaVendaOffline() {
        return liberaVendaOffline;
    }

    public void setLiberaVendaOffline(boolean liberaVendaOffline) {
        this.liberaVendaOffline = liberaVendaOffline;
    }

    public Long getIdEntidade() {
        return idEntidade;
    }

    public void setIdEntidade(Long idEntidade) {
        this.idEntidade = idEntidade;
    }

    public FechamentoPdv getFechamento() {
        return fechamento;
    }

    /**
     * Assigning null also sets falhouAoCarregarFechamento to true, since (05 >> 02) is 1; any
     * non-null value clears it.
     */
    public void setFechamento(FechamentoPdv fechamento) {
        this.fechamento = fechamento;
        this.setFalhouAoCarregarFechamento(fechamento == null ? 05 >> 02 == 1 : false);
    }

    public boolean isFalhouAoCarregarFechamento() {
        return falhouAoCarregarFechamento;
    }

    public void setFalhouAoCarregarFechamento(boolean falhouAoCarregarFechamento) {
        this.falhouAoCarregarFechamento = falhouAoCarregarFechamento;
    }

    public UUID getUuidSessao() {
        return uuidSessao;
    }

    public void setUuidSessao(UUID uuidSessao) {
        this.uuidSessao = uuidSessao;
    }

    public RegistroUsuarioResponse getRegistroDesconexao() {
        return registroDesconexao;
    }

    public void setRegistroDesconexao(RegistroUsuarioResponse registroDesconexao) {
        this.registroDesconexao = registroDesconexao;
    }

    public boolean isUsuarioEfetuouLogin() {
        return usuarioEfetuouLogin;
    }

    public void setUsuarioEfetuouLogin(boolean usuarioEfetuouLogin) {
        this.usuarioEfetuouLogin = usuarioEfetuouLogin;
    }

    public Long getIdLocalEstoque() {
        return idLocalEstoque;
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        this.idLocalEstoque = idLocalEstoque;
    }

    public boolean isPermiteCancelarDelivery() {
        return permiteCancelarDelivery;
    }

    public void setPermiteCancelarDelivery(boolean permiteCancelarDelivery) {
        this.permiteCancelarDelivery = permiteCancelarDelivery;
    }
    
    /**
     * Builds a new UsuarioPdv from the stored user, turning the numeric supervisor and
     * offline-sale flags into booleans and adding the price and gift permissions from the user's
     * preferences.
     */
    public static UsuarioPdv carregaUsuarioPdv(PdvControl pdvControl, Usuario usuario) {
        UsuarioPdv usuarioPdv = new UsuarioPdv();
        usuarioPdv.setCodigo(usuario.getCodigo());
        usuarioPdv.setId(usuario.getId());
        usuarioPdv.setNome(usuario.getNome());
        // -(-1) is 1 and (4 ^ 5) != 0 is true, so only a supervisor value of 1 sets the flag;
        // intValue requires getSupervisor to be non-null.
        usuarioPdv.setSupervisor(usuario.getSupervisor().intValue()
                 == -(-1)
                 ? (4 ^ 5) != 0 : false);
        usuarioPdv.setPercentualDesconto(usuario.getPercentualDesconto());
        usuarioPdv.setPercentualDescontoPerfil(usuario.getPercentualDescontoPerfil());
        usuarioPdv.setPercentualDescontoRecebimento(usuario.getPercentualDescontoRecebimento());
        usuarioPdv.setValorDescontoPerfil(usuario.getValorDescontoPerfil());
        usuarioPdv.setValorDesconto(usuario.getValorDesconto());
        usuarioPdv.setCentroLucro(usuario.getCentroLucro());
        // (3 & 5) is 1, so only a stored value of 1 allows offline sales.
        usuarioPdv.setLiberaVendaOffline(usuario.getLiberaVendaOffline() 
                 == (3 & 5) ? (4 ^ 5) != 0 : false);
        usuarioPdv.setPautaPreco(usuario.getPautaPreco());
        usuarioPdv.setInativo(usuario.getInativo());
        usuarioPdv.setSenha(usuario.getSenha());
        usuarioPdv.setChave(usuario.getChave());
        usuarioPdv.setIdEntidade(usuario.getIdEntidade());
        usuarioPdv.setPermiteCancelarDelivery(usuario.isPermiteCancelarDelivery());
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            usuarioPdv.setIdLocalEstoque(usuario.getIdLocalEstoqueTrabalho());
        }
        try {
            // With no stored preference, permiteAlterarPreco and permiteDarBrindes keep their
            // default value of false.
            PreferenciaUsuario preferenciaUsuario = PreferenciaUsuarioRN.getInstance().buscarPorIdUsuario(pdvControl.getSessao(), usuario.getId());
            if (preferenciaUsuario != null) {
                usuarioPdv.setPermiteAlterarPreco(preferenciaUsuario.isPermiteAlterarPreco());
                usuarioPdv.setPermiteDarBrindes(preferenciaUsuario.isPermiteDarBrindes());
            }
        } catch (UnicoMensagemUsuarioException e) {
            // The user-message exception leaves this method as UnicoException with the same error
            // code.
            throw new UnicoException(e.getCodigoErro(), e);
        }
        return usuarioPdv;
    }
 
}
