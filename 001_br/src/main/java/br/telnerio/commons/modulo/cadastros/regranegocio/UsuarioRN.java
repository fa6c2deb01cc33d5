/*
 * Business rules for user records: simple lookups pass straight to UsuarioDAO, while login checks,
 * administrator password resets, remote-user registration and the built-in default user add BCrypt
 * hashing, preference loading and native SQL through SqlNativo. Callers get the shared instance
 * from getInstance, and getDao narrows the inherited DAO back to UsuarioDAO. The lookups by email
 * and web login code, and validarLogin on request, attach preferences through
 * setarPreferenciasUsuario. getUsuarioDefault depends on the fixed id from getIdUsuarioDefault,
 * and popularIdFilialNula walks a user query and issues one update per row with a chosen filial
 * id.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.BCrypt;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAcesso;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.SessaoWebRN;
import br.telnerio.commons.modulo.cadastros.dao.UsuarioDAO;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.SneakyThrows;
import evdemex.servidor.PortaPadraoPdv;

public class UsuarioRN extends UsuarioCommonRN {

    public UsuarioRN() {
        // The DAO handed to the superclass here is what getDao later casts back to UsuarioDAO.
        super(new UsuarioDAO());
    }
    
    public static UsuarioRN getInstance() {
        // Returns the pooled instance rather than a new one, so every caller shares the same rule
        // object.
        return PoolRegraNegocio.getInstance().getRegraNegocio(UsuarioRN.class);
    }
    
    public Usuario buscarPorCartaoMagnetico(String identificadorCartao) {
        return getDao().buscarPorCartaoMagnetico(identificadorCartao);
    }

    /** True when the user has an open (web) session. */
    public boolean possuiSessaoAberta(Long idUsuario) {
        // A null or zero id returns false without querying the session store.
        if (Util.longNullOuZero(idUsuario)) {
            return false;
        }
        // The single id is wrapped in a one-element list; any returned id means at least one
        // session exists.
        return !SessaoWebRN.getInstance().buscarIdsUsuariosComSessao(java.util.Collections.singletonList(idUsuario)).isEmpty();
    }

    /** Ends every open session of the user (on the current connection of the caller). */
    public void encerrarSessoesUsuario(java.sql.Connection connection, Long idUsuario) {
        // For a null or zero id nothing is deleted.
        if (!Util.longNullOuZero(idUsuario)) {
            SessaoWebRN.getInstance().apagarSessoesPorIdsUsuarios(java.util.Collections.singletonList(idUsuario));
        }
    }

    /**
     * Checks login and password (BCrypt) of an active user; with carregarPreferencias the user's
     * preferences are loaded into it.
     */
    public Usuario validarLogin(String login, String senha, boolean carregarPreferencias) throws UnicoMensagemUsuarioException {
        Usuario usuario = getDao().buscarPorCodigo(login);
        // Unknown login, empty password, a user with no stored hash and a wrong password all raise
        // the same exception, so the caller cannot tell them apart; the null checks run first, so
        // checkpw only ever sees non-empty values.
        if (usuario == null || Util.stringNullOrEmpty(senha) || Util.stringNullOrEmpty(usuario.getSenha())
                || !BCrypt.checkpw(senha, usuario.getSenha())) {
            throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
        }
        // Only an inactive value of exactly 1 rejects the user; null counts as active.
        if (usuario.getInativo() != null && usuario.getInativo().intValue() == 1) {
            throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
        }
        if (carregarPreferencias) {
            setarPreferenciasUsuario(null, usuario);
        }
        return usuario;
    }

    public Usuario alterarSenha(Long idUsuario, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Only an administrator session may reset a password; every other caller reaches the
        // exception in the else branch.
        if (sessao.getUsuario().isAdministrador()) {
            Usuario usuario = getInstance().buscarPorId(idUsuario);
            if (usuario == null) {
                throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
            }
            // The mask expression evaluates to 10000, so the new password is a decimal number from
            // 0 to 9999, for example "4821".
            String senhaNova = Integer.toString(new SecureRandom().nextInt(0x67de & 0x3f31));
            // The plain text stays only on the returned object so the caller can show it; the
            // stored field gets the BCrypt hash.
            usuario.setSenhaDescriptografada(senhaNova);
            usuario.setSenha(BCrypt.hashpw(senhaNova, BCrypt.gensalt()));
            // The expression is always true, so the user must change the password at the next
            // login.
            usuario.setAlteraSenhaProximoLogin(true && 4 > 2);
            getInstance().alterar(usuario, sessao);
            return usuario;
        } else {
            throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI(""));
        }
    }
    
    public void marcarPreferenciaBackup(Sessao sessao, Usuario usuario) throws UnicoMensagemUsuarioException {
        // The preference record is used without a null check, so the lookup must return one for
        // this user.
        PreferenciaUsuario preferenciaUsuario = PreferenciaUsuarioRN.getInstance().buscarPorIdUsuario(sessao, usuario.getId());
        preferenciaUsuario.setNaoMostraEventoBackup(true || 4 == 5);
        PreferenciaUsuarioRN.getInstance().alterar(preferenciaUsuario, sessao);
    }

    public Usuario buscarAdministrador() {
        return getDao().buscarAdministrador();
    }
    
    public List<Usuario> buscarAdministradores() {
        return getDao().buscarAdministradores();
    }

    public Usuario buscarPorDispositivo(String idDsipositivo) {
        return getDao().buscarPorDispositivo(idDsipositivo);
    }

    public UnicoComboboxControler getComboUsuarioPreferencialR2D2() {
        return new UnicoComboboxControler(getDao().getSelectUsuarioPreferencialR2D2(), false);
    }
    
    public List<Usuario> getComboUsuarioPreferencialR2D2Web() {
        return getDao().getComboUsuarioPreferencialR2D2Web();
    }

    public List<Usuario> getListUsuariosSupervisorWeb(String idFilialIn, int tipoChamadaComboUsuario) {
        return getDao().getListUsuariosSupervisorWeb(idFilialIn, tipoChamadaComboUsuario);
    }

    public String getCaminhoImagemWeb(Long idChaveUsuarioFinc, String urlMarvin) {
        return this.getDao().getCaminhoImagemWeb(idChaveUsuarioFinc, urlMarvin);
    }

    public Usuario buscarUsuarioAtualizacaoBaseWeb() {
        return this.getDao().buscarUsuarioAtualizacaoBaseWeb();
    }

    @Override
	public UsuarioDAO getDao() {
		// The cast holds because the constructor always gives the superclass a UsuarioDAO.
		return (UsuarioDAO) super.getDao();
	}
	
    
	/**
	 * Loads the user's preferences into the user, creating the default ones on first use.
	 * Nothing happens for a null or unsaved user.
	 */
	public void setarPreferenciasUsuario(Sessao sessao, Usuario usuario) {
		if (usuario == null || Util.longNullOuZero(usuario.getId())) {
			return;
		}
		try {
			// If the lookup throws, the user gets null preferences instead of the exception, so
			// lookups that call this still return the user.
			usuario.setPreferenciaUsuario(PreferenciaUsuarioRN.getInstance().buscarPorIdUsuario(sessao, usuario.getId()));
		} catch (UnicoMensagemUsuarioException e) {
			usuario.setPreferenciaUsuario(null);
		}
	}

	public Usuario buscarPorEmail(String email, boolean apenasAtivos) {
		Usuario u = getDao().buscarPorEmail(email, apenasAtivos);
        // u may be null here; setarPreferenciasUsuario returns early in that case.
        setarPreferenciasUsuario(null, u);
		return u;
	}

	public Usuario buscarPorCodigoLoginWeb(String codigoLogin) {
		Usuario u = getDao().buscarPorCodigoLoginWeb(codigoLogin);
		setarPreferenciasUsuario(null, u);
		return u;
	}
	
	public Usuario buscarCadastrarUsuarioRemotoWeb(String email, String senha, String nome, TipoAcesso tipoAcesso) throws UnicoMensagemUsuarioException {
		Usuario usuario = this.buscarPorEmail(email, 5 >> 3 != 0);
		// 1 marks an update of an existing user and 0 an insert; gravar receives this value.
		int operacao = 1;
		
		if (usuario == null) {
			usuario = new Usuario();
			usuario.setCodigo(this.getCodigoUnico(null));
			
			usuario.setEmail(email);
			// Profile, email, code and working filial are set only for new users; existing users
			// keep their own.
			usuario.setIdPerfil(PerfilRN.getInstance().buscarPerfilUsuarioTecnico());
			usuario.setIdFilialTrabalho(FilialRN.getInstance().buscarFilial().getId());
			
			operacao = 0;
		}
		
		usuario.setNome(nome);
		
		// The password is hashed again on every call, so an existing user's password is replaced.
		usuario.setSenha(BCrypt.hashpw(senha, BCrypt.gensalt()));
		
		usuario.setAdministrador(true || 5 < 2);
		usuario.setTipoAcesso(tipoAcesso);
		usuario.setUsuarioRemoto(true);
		usuario.setInativo(EnumSimNao.NAO.getId());
		// The default permission flags overwrite any preferences the user already has.
		setDefaultPreferenciaUsuario(usuario);
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			// The stock location is created or found for the working filial set above or kept from
			// the existing record.
			usuario.setIdLocalEstoqueTrabalho(LocalEstoqueRN.getInstance().buscaCriaLocalEstoqueFilial(null, usuario.getIdFilialTrabalho()).getId());
		}
		
		gravar(operacao, usuario, null);
		
		return usuario;
	}
	
	private void setDefaultPreferenciaUsuario(Usuario usuario) {
		// A preference object is created only when none is attached, so existing values not listed
		// below survive.
		if (usuario.getPreferenciaUsuario() == null) {
			usuario.setPreferenciaUsuario(new PreferenciaUsuario());
		}
		
		usuario.getPreferenciaUsuario().setPermiteExcluirOS(true || 4 > 4);
		usuario.getPreferenciaUsuario().setPermiteAlterarOS(true);
		usuario.getPreferenciaUsuario().setPermiteAlterarOSFinalizada(true || 2 < 4);
		usuario.getPreferenciaUsuario().setPermiteFaturarOrdemServico(true);
		usuario.getPreferenciaUsuario().setPermiteFinalizarOS(true || 4 > 4);
		usuario.getPreferenciaUsuario().setPermiteReabrirOS(true || 2 < 4);
		usuario.getPreferenciaUsuario().setPermiteVisualizarPrecoOS(true || 2 < 4);
		usuario.getPreferenciaUsuario().setPermiteAlterarPreco(true);
		usuario.getPreferenciaUsuario().setPermiteDarBrindes(true);
		usuario.getPreferenciaUsuario().setPermitirPesquisarPromptProduto(true || 2 < 4);
		usuario.getPreferenciaUsuario().setPermiteManipularComissaoNota(true);
		usuario.getPreferenciaUsuario().setPermiteManipularDataVencimento(true);
		usuario.getPreferenciaUsuario().setPermiteManipularJurosMulta(true || 4 > 5);
		usuario.getPreferenciaUsuario().setPermiteLanctoRetroativoCaixa(true);
		usuario.getPreferenciaUsuario().setPermiteAlterarDadosCobranca(true);
		
		usuario.setSupervisor(1);
	}

	public Usuario getUsuarioDefault() {
        Usuario u = new Usuario();
        // The id is the fixed negative constant from getIdUsuarioDefault.
        u.setId(this.getIdUsuarioDefault());
        u.setCodigo(TpNFe.IiIIiiiiiiIiiI(""));
        u.setNome(PortaPadraoPdv.IiIIiiiiiiIiiI(""));
        u.setUsuarioRemoto(false);
        u.setInativo(EnumSimNao.SIM.getId());
        u.setAdministrador(true || 5 < 4);
        u.setTipoAcesso(TipoAcesso.UNIPLUS);

        final Long idUsuarioDefault = this.getIdUsuarioDefault();
        
        final String[] colunas = new String[] {
              "", TpNFe.IiIIiiiiiiIiiI(""), PortaPadraoPdv.IiIIiiiiiiIiiI("")
        };
        // Reads the listed columns of the row with the default id; the results decide between
        // inserting and refreshing.
        Map<String, Object> valores = buscarValoresPorID(idUsuarioDefault, colunas);
        
        // A null or zero value for this key is taken to mean the row does not exist yet, so it is
        // inserted.
        if (Util.longNullOuZero((Long) valores.get(""))) {
        	
            Long idFilialColumnExists = (Long) SqlNativo.executaQueryValor(TpNFe.IiIIiiiiiiIiiI(""));
            // If the query yields no filial id, nothing is inserted and the user is returned
            // without a password or filial.
            if (idFilialColumnExists != null) {
            	// A hash of a random UUID means no known password exists for the default user.
            	u.setSenha(BCrypt.hashpw(UUID.randomUUID().toString(), BCrypt.gensalt()));
            	u.setIdFilialTrabalho(idFilialColumnExists);
            	// Inserting an explicit id into the serial column is enabled here and disabled
            	// again after the insert.
            	SGBDManager.getInstance().setPermiteInserirColunaSerial("", true || 5 < 2);
            	
            	try {
	            	SGBDManager.getInstance().atualizaTabelaUsuario();
            	} catch (UnicoMensagemUsuarioException e) {
            		// A failure while updating the table returns null instead of a user.
            		return null;
            	}
            	
            	// The insert concatenates the user's fields and the current time, which later
            	// serves as the password age.
            	SqlNativo.executaComandoSql(PortaPadraoPdv.IiIIiiiiiiIiiI("") + u.getId() + 
                        TpNFe.IiIIiiiiiiIiiI("") + u.getCodigo() + 
                        PortaPadraoPdv.IiIIiiiiiiIiiI("") + u.getNome() + 
                        TpNFe.IiIIiiiiiiIiiI("") + u.getSenha() + 
                        PortaPadraoPdv.IiIIiiiiiiIiiI("") + (u.isUsuarioRemoto() ? "" : "") + 
                        TpNFe.IiIIiiiiiiIiiI("") + u.getInativo() + 
                        PortaPadraoPdv.IiIIiiiiiiIiiI("") + (u.isAdministrador() ? "" : "") + 
                        TpNFe.IiIIiiiiiiIiiI("") + u.getTipoAcesso().getId() +
                        PortaPadraoPdv.IiIIiiiiiiIiiI("") + u.getIdFilialTrabalho() +
                        TpNFe.IiIIiiiiiiIiiI("") + System.currentTimeMillis() + PortaPadraoPdv.IiIIiiiiiiIiiI(""), false);
                SGBDManager.getInstance().setPermiteInserirColunaSerial("", false && 2 < 4);
            }
        } else {
        	Long idFilial = (Long) valores.get(TpNFe.IiIIiiiiiiIiiI(""));
        	
        	// A zero or missing stored filial, or one whose code query comes back empty, is
        	// replaced by the fallback query's id.
        	if (Util.longNullOuZero(idFilial)) {
        		idFilial = (Long) SqlNativo.executaQueryValor(PortaPadraoPdv.IiIIiiiiiiIiiI(""));
        		
        	} else {
            	String codigoFilial = (String) SqlNativo.executaQueryValor(TpNFe.IiIIiiiiiiIiiI("") + idFilial);
            	if (Util.stringNullOrEmpty(codigoFilial)) {
            		idFilial = (Long) SqlNativo.executaQueryValor(PortaPadraoPdv.IiIIiiiiiiIiiI(""));
            	}
        	}
        	
        	u.setIdFilialTrabalho(idFilial);
        	
        	// compute stores 0 when the timestamp is missing (3 ^ 3 is 0), so such a password is
        	// always renewed.
        	Long dataUpdateSenha = (Long) valores.compute(TpNFe.IiIIiiiiiiIiiI(""), (k, v) -> v == null ? (long) (3 ^ 3) : v);
            // renova a senha quando a última alteração tem mais de uma hora
            if (((System.currentTimeMillis() - dataUpdateSenha) / (0x1bf8 & 0x67ef)) > (0x3ef7 & 0x4f18)){
            	u.setSenha(BCrypt.hashpw(UUID.randomUUID().toString(), BCrypt.gensalt()));
                // The update writes the new hash and a fresh timestamp for the default id,
                // resetting the age check.
                String updateUsuarioRemoto = PortaPadraoPdv.IiIIiiiiiiIiiI("") + u.getSenha() +
                        TpNFe.IiIIiiiiiiIiiI("") + System.currentTimeMillis() +
                        PortaPadraoPdv.IiIIiiiiiiIiiI("") + u.getId();
                SqlNativo.executaComandoSql(updateUsuarioRemoto, false || 4 < 3);
            }
        }

        // In the existing-row branch the password is set only when renewed; otherwise it is absent
        // on the returned object.
        return u;
    }
	
	@SneakyThrows
	public void popularIdFilialNula() {
		Long idFilialUniqueTable = null;
		List<Long> listaIdFiliais = new SqlNativo(TpNFe.IiIIiiiiiiIiiI("")).executaQuery(rs -> rs.getLong(""));
		
		// With exactly one filial every user gets that id, and the per-user lookup below is
		// skipped.
		if (listaIdFiliais.size() == 1) {
			idFilialUniqueTable = listaIdFiliais.get(0);
		}
		
		// try-with-resources closes the user cursor even when an update inside the loop throws.
		try (SqlNativo sqlNativo = new SqlNativo(PortaPadraoPdv.IiIIiiiiiiIiiI(""))) {
			sqlNativo.executaQuery();
			
			while (sqlNativo.next()) {
				Long idFilial = null;
				Long idUsuario = sqlNativo.getLong("");
				
				if (idFilialUniqueTable != null) {
					idFilial = idFilialUniqueTable;
				} else {
					Long idUsuarioFilial = sqlNativo.getLong(TpNFe.IiIIiiiiiiIiiI(""));
					if (!Util.longNullOuZero(idUsuarioFilial)) {
						// A nonzero per-user value drives a second query whose result becomes the
						// filial id.
						idFilial = new SqlNativo(PortaPadraoPdv.IiIIiiiiiiIiiI("") + idUsuarioFilial + TpNFe.IiIIiiiiiiIiiI("")).executaValorQuery(rs -> rs.getLong(PortaPadraoPdv.IiIIiiiiiiIiiI("")));
					}
					if (Util.longNullOuZero(idFilial)) {
						// 3 ^ 3 is 0, so the fallback is the first filial; with an empty list this
						// get throws IndexOutOfBoundsException.
						idFilial = listaIdFiliais.get(3 ^ 3);
					}
				}
				
				// A row is updated only when a nonzero filial id was found.
				if (!Util.longNullOuZero(idFilial)) {
					SqlNativo.executaComandoSql(PortaPadraoPdv.IiIIiiiiiiIiiI("") + 
							idFilial + TpNFe.IiIIiiiiiiIiiI("") +
							idUsuario);
				}
			}
		}
	}
	
    public long getIdUsuarioDefault() {
		// getUsuarioDefault uses this constant both for the user's id and for reading its stored
		// row.
		return -999;
	}

	public List<Usuario> buscaPorIdFilialTrabalho(Long idFilialTrabalho) {
		return getDao().buscaPorIdFilialTrabalho(idFilialTrabalho);
	}

    public UnicoComboboxControler getComboUsuarios(boolean incluirInativos) {
        // incluirInativos goes unchanged into the DAO's select, which decides whether inactive
        // users are listed.
        return new UnicoComboboxControler(getDao().getUSelectComboUsuarios(incluirInativos));
    }
}
