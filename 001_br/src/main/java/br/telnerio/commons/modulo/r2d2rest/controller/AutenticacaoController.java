package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Perfil;
import br.telnerio.commons.domain.pojo.PerfilFilial;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.SessaoUnimobile;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAutenticacaoPosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.domain.regranegocio.PerfilCommonRN;
import br.telnerio.commons.domain.regranegocio.PerfilFilialCommonRN;
import br.telnerio.commons.domain.regranegocio.SessaoUnimobileRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.UsuarioFilialREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.UsuarioREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoRequest;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutenticacaoController {

    private final Logger log;
    private PreferenciaController preferenciaController;

    public void escreveLog(final String res) {
        log.info(res);
    }

    public AutenticacaoController() {
        log = LoggerFactory.getLogger(getClass());
        preferenciaController = new PreferenciaController();
    }

    /**
     * Autentica um usuário do tipo vendedor em um dispositivo.
     * 
     * @param contexto
     * @param login
     * @param senha
     * @param cdDispositivo
     * @return instância de UsuarioREST se possível validar o usuário, senão
     *         lançará exceção
     * @throws UnicoMensagemUsuarioException
     */
    @SuppressFBWarnings("UC_USELESS_CONDITION")
    public UsuarioREST getAutenticacao(final Sessao contexto, final String login, final String senha,
            final String cdDispositivo) throws UnicoMensagemUsuarioException {

        // Verificar situação de usuário
        Usuario usuario = UsuarioRN.getInstance().validarLogin(login, senha, Boolean.FALSE);

        Entidade entidade = EntidadeRN.getInstance().buscarPorId(usuario.getIdEntidade());

        // Verificar entidade e entidade ser representante
        if (entidade == null || entidade.getRepresentante().intValue() == 0) {
            log.error(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""),
                    ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        }

        List<SessaoUnimobile> sessoesParaExcluir = new ArrayList<SessaoUnimobile>();
        List<SessaoUnimobile> listaDeCelularesInativos = new ArrayList<SessaoUnimobile>();
        List<SessaoUnimobile> sessoesAtivas = new ArrayList<SessaoUnimobile>();

        // Controlar limite de vendedores em sessões unimobile
        for (SessaoUnimobile sessaoUnimobile : SessaoUnimobileRN.getInstance()
                .buscarListaPorTipoSessao(TipoSessaoUnimobile.VENDAS)) {

            // Excluir da lista de espera dispositivos com sessões a mais de um dia
            long diferencaEmDias = ChronoUnit.MILLIS.between(sessaoUnimobile.getDtAcesso(), DataHoraFactory.getDataHora());
            boolean maisDeUmDiaAtivo = diferencaEmDias >= ChronoUnit.DAYS.getDuration().toMillis();
            boolean inativo = !sessaoUnimobile.isAtiva();

            // Mais de um dia e inativo
            if (maisDeUmDiaAtivo && inativo) {
                sessoesParaExcluir.add(sessaoUnimobile);
            } else if (maisDeUmDiaAtivo && inativo) {
                if (maisDeUmDiaAtivo && !inativo) {
                    listaDeCelularesInativos.add(sessaoUnimobile);
                }
            } else {
                // Demais sessões contam como ativas
                sessoesAtivas.add(sessaoUnimobile);
            }
        }

        // Limpar lista de espera
        for (SessaoUnimobile sessaoParaExcluir : sessoesParaExcluir) {
            SessaoUnimobileRN.getInstance().excluir(sessaoParaExcluir, Contexto.getInstance().getSessao());
        }

        SessaoUnimobile sessaoUniMobileParaEditar = null;

        // Verificar se dispositivo já está ativo
        for (SessaoUnimobile sessaoUnimobileAtiva : sessoesAtivas) {
            boolean cdDispositivoIgual = sessaoUnimobileAtiva.getCdDispositivo().equals(cdDispositivo);
            boolean idUsuarioIgual = sessaoUnimobileAtiva.getIdUsuario().equals(usuario.getId());

            if (cdDispositivoIgual) {
                sessaoUniMobileParaEditar = sessaoUnimobileAtiva;
                break;
            }
        }

        LicencaManager.getInstance().carregarLicencas();
        Integer numeroUsuariosUniMobile = LicencaManager.getInstance().getNumeroUsuariosUnimobile();

        // Verificar se total de dispositivos é menor que número de usuários
        // licenciados
        if (sessoesAtivas.size() >= numeroUsuariosUniMobile && sessaoUniMobileParaEditar == null) {

            String mensagem = ConversorResultSet.IiIIiiiiiiIiiI("");

            if (listaDeCelularesInativos.size() > 0) {
                mensagem += ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("");
            }

            log.error(mensagem);
            throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""), mensagem);
        }

        // definindo a primeira FilialTabela como filial default caso o
        // usuario não seja vinculado a uma filial
        if (usuario.getIdFilialTrabalho() == null || usuario.getIdFilialTrabalho().equals(0L)) {
            usuario.setIdFilialTrabalho(FilialRN.getInstance().buscarFilial().getId());
        }

        // Obter Filial
        Filial filial = FilialRN.getInstance().buscarPorId(usuario.getIdFilialTrabalho());

        // Caso não tenha filial definida, buscar matriz
        if (filial == null) {
            filial = FilialRN.getInstance().buscaMatriz();
        }

        // Instaciar UsuarioREST com dados para tablet
        UsuarioREST result = new UsuarioREST();
        result.setAdministrador(usuario.isAdministrador());
        result.setCodigo(usuario.getCodigo());
        result.setId(usuario.getId());
        result.setNome(usuario.getNome());
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_USUARIO)) {
            if (!Util.longNullOuZero(usuario.getPautaPreco())) {
                result.setPautaUsuario(usuario.getPautaPreco());
            }
        }
        result.setPercentualDesconto(usuario.getPercentualDesconto());
        result.setSupervisor(usuario.getSupervisor().intValue() == 1);
        result.setLocalTrabalho(usuario.getIdFilialTrabalho());
        result.setLocalEstoqueTrabalho(usuario.getIdLocalEstoqueTrabalho());
        result.setDescontoMaxFisicaUsuario(usuario.getPercentualDescontoPF());
        result.setDescontoMaxJuridicaUsuario(usuario.getPercentualDescontoPJ());

        if (filial != null) {
            result.setIdFilial(filial.getId());
        }

        // definindo a primeira FilialTabela como filial default caso o
        // usuario não seja vinculado a uma filial
        if (result.getLocalTrabalho() == null || result.getLocalTrabalho().equals(0L)) {
            result.setLocalTrabalho(FilialRN.getInstance().buscarFilial().getId());
        }

        if (Util.longNullOuZero(result.getLocalEstoqueTrabalho())
                && !Util.listNullOrEmpty(LocalEstoqueRN.getInstance().buscarLista())) {
            result.setLocalEstoqueTrabalho(LocalEstoqueRN.getInstance().buscarLista().get(0).getId());
        }

        // Alterar dados da sessão caso o dispositivo já esteja ativo
        if (sessaoUniMobileParaEditar != null) {
            sessaoUniMobileParaEditar.setAtiva(Boolean.TRUE);
            sessaoUniMobileParaEditar.setDtAcesso(DataHoraFactory.getDataHora());
            sessaoUniMobileParaEditar.setIdUsuario(usuario.getId());
            // Persistir a nova configuração
            SessaoUnimobileRN.getInstance().alterar(sessaoUniMobileParaEditar, contexto);
            return result;
        }

        // Instaciar sessão para salvar no banco de dados
        SessaoUnimobile sessaoUniMobileParaSalvar = new SessaoUnimobile();
        sessaoUniMobileParaSalvar.setAtiva(Boolean.TRUE);
        sessaoUniMobileParaSalvar.setCdDispositivo(cdDispositivo);
        sessaoUniMobileParaSalvar.setDtAbertura(DataHoraFactory.getDataHora());
        sessaoUniMobileParaSalvar.setDtAcesso(DataHoraFactory.getDataHora());
        sessaoUniMobileParaSalvar.setIdUsuario(usuario.getId());
        sessaoUniMobileParaSalvar.setTipoSessao(TipoSessaoUnimobile.VENDAS);

        // Persistir a nova sessão
        SessaoUnimobileRN.getInstance().incluir(sessaoUniMobileParaSalvar, contexto);

        return result;
    }

    public boolean validaSessao(final String login, final String cdDispositivo, final TipoSessaoUnimobile tipo) {
        // Verificar situação de usuário
        Usuario usuario = UsuarioRN.getInstance().buscarPorCodigo(login);

        List<SessaoUnimobile> sessoesAtivas = SessaoUnimobileRN.getInstance().buscarListaPorTipoSessao(tipo);

        SessaoUnimobile sessaoValida = null;

        // Verificar se dispositivo já está ativo
        for (SessaoUnimobile sessaoUnimobileAtiva : sessoesAtivas) {
            boolean cdDispositivoIgual = sessaoUnimobileAtiva.getCdDispositivo().equals(cdDispositivo);
            boolean idUsuarioIgual = sessaoUnimobileAtiva.getIdUsuario().equals(usuario.getId());
            boolean ativo = sessaoUnimobileAtiva.isAtiva();

            if (cdDispositivoIgual && idUsuarioIgual && ativo) {
                sessaoValida = sessaoUnimobileAtiva;
            }
        }

        if (sessaoValida == null) {
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    /**
     * Remove autenticação de usuário.
     * 
     * @param contexto
     * @param cdDispositivo
     * @param tipo
     * @throws UnicoMensagemUsuarioException
     */
    public void removerAutenticacao(final Sessao contexto, final String cdDispositivo, final TipoSessaoUnimobile tipo)
            throws UnicoMensagemUsuarioException {
        // Verificar situação de usuário
        Usuario usuario = UsuarioRN.getInstance().buscarPorDispositivo(cdDispositivo);

        List<SessaoUnimobile> sessoesAtivas = SessaoUnimobileRN.getInstance().buscarListaPorTipoSessao(tipo);

        SessaoUnimobile sessaoUniAtiva = null;

        // Verificar se dispositivo já está ativo
        if (usuario != null) {
            for (SessaoUnimobile sessaoUnimobileAtiva : sessoesAtivas) {
                boolean ativo = sessaoUnimobileAtiva.isAtiva();
                boolean cdDispositivoIgual = sessaoUnimobileAtiva.getCdDispositivo().equals(cdDispositivo);
                boolean idUsuarioIgual = sessaoUnimobileAtiva.getIdUsuario().equals(usuario.getId());

                if (ativo && cdDispositivoIgual && idUsuarioIgual) {
                    sessaoUniAtiva = sessaoUnimobileAtiva;
                    break;
                }
            }

            // if para verificar se a sessao foi encontrada.
            if (sessaoUniAtiva != null) {
                sessaoUniAtiva.setAtiva(Boolean.FALSE);
                sessaoUniAtiva.setDtAcesso(DataHoraFactory.getDataHora());
                // Remover a configuracao (Definir ativo como falso)
                SessaoUnimobileRN.getInstance().alterar(sessaoUniAtiva, contexto);
            }
        }

    }

    /**
     * Autentica um usuário do tipo garçom em um dispositivo portátil.
     * 
     * @param contexto
     * @param login
     * @param senha
     * @param cdDispositivo
     * @param tipoSessao
     * @throws UnicoMensagemUsuarioException
     */
    @SuppressFBWarnings("UC_USELESS_CONDITION")
    public SessaoComanda getAutenticacaoComanda(final Sessao contexto, final String login, final String senha,
            final String cdDispositivo, final TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {

        // Verificar situação de usuário
        Usuario usuario = UsuarioRN.getInstance().validarLogin(login, senha, Boolean.FALSE);

        Entidade entidade = EntidadeRN.getInstance().buscarPorId(usuario.getIdEntidade());

        // Verificar entidade e entidade ser garçom
        if (entidade == null || entidade.getGarcom().intValue() == 0) {
            log.error(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""),
                    ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        }

        List<SessaoUnimobile> sessoesParaExcluir = new ArrayList<SessaoUnimobile>();
        List<SessaoUnimobile> listaDeCelularesInativos = new ArrayList<SessaoUnimobile>();
        List<SessaoUnimobile> sessoesAtivas = new ArrayList<SessaoUnimobile>();

        // Controlar limite de garçons em sessões unimobile
        for (SessaoUnimobile sessaoUnimobile : SessaoUnimobileRN.getInstance().buscarListaPorTipoSessao(tipoSessao)) {

            // Excluir da lista de espera dispositivos com sessões a mais de um dia
            long diferencaEmDias = ChronoUnit.MILLIS.between(sessaoUnimobile.getDtAcesso(), DataHoraFactory.getDataHora());
            boolean maisDeUmDiaAtivo = diferencaEmDias >= ChronoUnit.DAYS.getDuration().toMillis();
            boolean inativo = !sessaoUnimobile.isAtiva();

            // Mais de um dia e inativo
            if (maisDeUmDiaAtivo && inativo) {
                sessoesParaExcluir.add(sessaoUnimobile);
            } else if (maisDeUmDiaAtivo && inativo) {
                if (maisDeUmDiaAtivo && !inativo) {
                    listaDeCelularesInativos.add(sessaoUnimobile);
                }
            } else {
                // Demais sessões contam como ativas
                sessoesAtivas.add(sessaoUnimobile);
            }
        }

        // Limpar lista de espera
        for (SessaoUnimobile sessaoParaExcluir : sessoesParaExcluir) {
            SessaoUnimobileRN.getInstance().excluir(sessaoParaExcluir, contexto);
        }

        SessaoUnimobile sessaoUniMobileParaEditarOuSalvar = null;

        // Verificar se dispositivo já está ativo
        for (SessaoUnimobile sessaoUnimobileAtiva : sessoesAtivas) {
            if (sessaoUnimobileAtiva.getCdDispositivo().equals(cdDispositivo)) {
                sessaoUniMobileParaEditarOuSalvar = sessaoUnimobileAtiva;
            }
        }

        LicencaManager.getInstance().carregarLicencas();
        Integer numeroUsuariosUniMobile = LicencaManager.getInstance().getNumeroUsuariosComanda();

        // Verificar se total de dispositivos é menor que número de usuários licenciados
        if (sessoesAtivas.size() >= numeroUsuariosUniMobile && sessaoUniMobileParaEditarOuSalvar == null) {

            // Senão em modo demonstracao
            if (!LicencaManager.getInstance().isDemonstracao()) {
                String mensagem = ConversorResultSet.IiIIiiiiiiIiiI("");

                if (listaDeCelularesInativos.size() > 0) {
                    mensagem += ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("");
                }

                log.error(mensagem);
                throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""), mensagem);
            }
        }

        // Alterar dados da sessão caso o dispositivo já esteja ativo
        if (sessaoUniMobileParaEditarOuSalvar != null) {
            sessaoUniMobileParaEditarOuSalvar.setAtiva(Boolean.TRUE);
            sessaoUniMobileParaEditarOuSalvar.setDtAcesso(DataHoraFactory.getDataHora());
            // Persistir a nova configuração
            SessaoUnimobileRN.getInstance().alterar(sessaoUniMobileParaEditarOuSalvar, contexto);

        } else {
            // Instaciar sessão para salvar no banco de dados
            SessaoUnimobile sessaoUniMobileParaSalvar = new SessaoUnimobile();
            sessaoUniMobileParaSalvar.setAtiva(Boolean.TRUE);
            sessaoUniMobileParaSalvar.setCdDispositivo(cdDispositivo);
            sessaoUniMobileParaSalvar.setDtAbertura(DataHoraFactory.getDataHora());
            sessaoUniMobileParaSalvar.setDtAcesso(DataHoraFactory.getDataHora());
            sessaoUniMobileParaSalvar.setIdUsuario(usuario.getId());
            sessaoUniMobileParaSalvar.setTipoSessao(tipoSessao);

            // Persistir a nova sessão
            SessaoUnimobileRN.getInstance().incluir(sessaoUniMobileParaSalvar, contexto);
        }

        // Obter Filial
        Filial filial = FilialRN.getInstance().buscarPorId(usuario.getIdFilialTrabalho());
        // Caso não tenha filial definida, buscar matriz
        if (filial == null) {
            filial = FilialRN.getInstance().buscaMatriz();
        }

        // Instanciar SessaoComanda com dados para tablet
        SessaoComanda result = new SessaoComanda();
        result.setIdUsuario(usuario.getId());
        result.setIdGarcom(entidade.getId());
        result.setNomeGarcom(entidade.getNome());
        result.setCodigoUsuario(usuario.getCodigo());
        result.setIdFilial(filial.getId());
        result.setCnpjFilial(filial.getCnpj());
        result.setFilialCodigo(filial.getCodigo());
        result.setNomeFilial(filial.getRazaoSocialCompleta());
        result.setNomeUsuario(usuario.getNome());
        result.setSupervisor(usuario.getSupervisor().intValue() != 0);
        result.setPermiteMesa(usuario.isPermiteMesa());
        result.setPermiteComanda(usuario.isPermiteComanda());

        return result;
    }

    /**
     * Autentica um usuário do tipo vendedor ou representante em um dispositivo.
     * 
     * @param contexto
     * @param login
     * @param senha
     * @param cdDispositivo
     * @return instância de Entidade se possível validar o usuário, senão lançará
     *         exceção
     * @throws UnicoMensagemUsuarioException
     */
    @SuppressFBWarnings(value = { "UC_USELESS_CONDITION", "UC_USELESS_OBJECT" }, justification = "Mantido por compatibilidade")
    public Entidade getAutenticacaoColetor(final Sessao contexto, final String login, final String senha,
            final String cdDispositivo) throws UnicoMensagemUsuarioException {

        // Verificar situação de usuário
        Usuario usuario = UsuarioRN.getInstance().validarLogin(login, senha, Boolean.FALSE);

        Entidade entidade = EntidadeRN.getInstance().buscarPorId(usuario.getIdEntidade());

        // Verificar entidade e entidade ser representante
        if (entidade == null || entidade.getRepresentante().intValue() == 0) {
            log.error(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""),
                    ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        }

        List<SessaoUnimobile> sessoesParaExcluir = new ArrayList<SessaoUnimobile>();
        List<SessaoUnimobile> listaDeCelularesInativos = new ArrayList<SessaoUnimobile>();
        List<SessaoUnimobile> sessoesAtivas = new ArrayList<SessaoUnimobile>();

        // Controlar sessões unimobile do coletor
        for (SessaoUnimobile sessaoUnimobile : SessaoUnimobileRN.getInstance()
                .buscarListaPorTipoSessao(TipoSessaoUnimobile.COLETOR)) {

            // Excluir da lista de espera dispositivos com sessões a mais de um dia
            long diferencaEmDias = ChronoUnit.MILLIS.between(sessaoUnimobile.getDtAcesso(), DataHoraFactory.getDataHora());
            boolean maisDeUmDiaAtivo = diferencaEmDias >= ChronoUnit.DAYS.getDuration().toMillis();
            boolean inativo = !sessaoUnimobile.isAtiva();

            // Mais de um dia e inativo
            if (maisDeUmDiaAtivo && inativo) {
                sessoesParaExcluir.add(sessaoUnimobile);
            } else if (maisDeUmDiaAtivo && inativo) {
                if (maisDeUmDiaAtivo && !inativo) {
                    listaDeCelularesInativos.add(sessaoUnimobile);
                }
            } else {
                // Demais sessões contam como ativas
                sessoesAtivas.add(sessaoUnimobile);
            }
        }

        // Limpar lista de espera
        for (SessaoUnimobile sessaoParaExcluir : sessoesParaExcluir) {
            SessaoUnimobileRN.getInstance().excluir(sessaoParaExcluir, contexto);
        }

        SessaoUnimobile sessaoUniMobileParaEditar = null;

        // Verificar se dispositivo já está ativo
        for (SessaoUnimobile sessaoUnimobileAtiva : sessoesAtivas) {
            if (sessaoUnimobileAtiva.getCdDispositivo().equals(cdDispositivo)) {
                sessaoUniMobileParaEditar = sessaoUnimobileAtiva;
            }
        }

        // Alterar dados da sessão caso o dispositivo já esteja ativo
        if (sessaoUniMobileParaEditar != null) {
            sessaoUniMobileParaEditar.setAtiva(Boolean.TRUE);
            sessaoUniMobileParaEditar.setDtAcesso(DataHoraFactory.getDataHora());
            // Persistir a nova configuração
            SessaoUnimobileRN.getInstance().alterar(sessaoUniMobileParaEditar, contexto);
            return entidade;
        }

        // Instaciar sessão para salvar no banco de dados
        SessaoUnimobile sessaoUniMobileParaSalvar = new SessaoUnimobile();
        sessaoUniMobileParaSalvar.setAtiva(Boolean.TRUE);
        sessaoUniMobileParaSalvar.setCdDispositivo(cdDispositivo);
        sessaoUniMobileParaSalvar.setDtAbertura(DataHoraFactory.getDataHora());
        sessaoUniMobileParaSalvar.setDtAcesso(DataHoraFactory.getDataHora());
        sessaoUniMobileParaSalvar.setIdUsuario(usuario.getId());
        sessaoUniMobileParaSalvar.setTipoSessao(TipoSessaoUnimobile.COLETOR);

        // Persistir a nova sessão
        SessaoUnimobileRN.getInstance().incluir(sessaoUniMobileParaSalvar, contexto);

        return entidade;
    }

    /**
     * Autentica um usuário do tipo representante no PDV mobile.
     * 
     * @param contexto
     * @param login
     * @param senha
     * @param cdDispositivo
     * @return instância de UsuarioREST se possível validar o usuário, senão
     *         lançará exceção
     * @throws UnicoMensagemUsuarioException
     */
    @SuppressFBWarnings("UC_USELESS_CONDITION")
    public UsuarioREST getAutenticacaoPDVMobile(final Sessao contexto, final String login, final String senha,
            final String cdDispositivo) throws UnicoMensagemUsuarioException {

        // Verificar situação de usuário
        Usuario usuario = UsuarioRN.getInstance().validarLogin(login, senha, Boolean.FALSE);

        Entidade entidade = EntidadeRN.getInstance().buscarPorId(usuario.getIdEntidade());

        // Verificar entidade e entidade ser representante
        if (entidade == null || entidade.getRepresentante().intValue() == 0) {
            log.error(ConversorResultSet.IiIIiiiiiiIiiI(""));
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),
                    ConversorResultSet.IiIIiiiiiiIiiI(""));
        }

        List<SessaoUnimobile> sessoesParaExcluir = new ArrayList<SessaoUnimobile>();
        List<SessaoUnimobile> listaDeCelularesInativos = new ArrayList<SessaoUnimobile>();
        List<SessaoUnimobile> sessoesAtivas = new ArrayList<SessaoUnimobile>();

        // Controlar limite de usuários em sessões unimobile do PDV
        for (SessaoUnimobile sessaoUnimobile : SessaoUnimobileRN.getInstance()
                .buscarListaPorTipoSessao(TipoSessaoUnimobile.PDV)) {

            // Excluir da lista de espera dispositivos com sessões a mais de um dia
            long diferencaEmDias = ChronoUnit.MILLIS.between(sessaoUnimobile.getDtAcesso(), DataHoraFactory.getDataHora());
            boolean maisDeUmDiaAtivo = diferencaEmDias >= ChronoUnit.DAYS.getDuration().toMillis();
            boolean inativo = !sessaoUnimobile.isAtiva();

            // Mais de um dia e inativo
            if (maisDeUmDiaAtivo && inativo) {
                sessoesParaExcluir.add(sessaoUnimobile);
            } else if (maisDeUmDiaAtivo && inativo) {
                if (maisDeUmDiaAtivo && !inativo) {
                    listaDeCelularesInativos.add(sessaoUnimobile);
                }
            } else {
                // Demais sessões contam como ativas
                sessoesAtivas.add(sessaoUnimobile);
            }
        }

        // Limpar lista de espera
        for (SessaoUnimobile sessaoParaExcluir : sessoesParaExcluir) {
            SessaoUnimobileRN.getInstance().excluir(sessaoParaExcluir, contexto);
        }

        SessaoUnimobile sessaoUniMobileParaEditar = null;
        // Verificar se dispositivo já está ativo
        for (SessaoUnimobile sessaoUnimobileAtiva : sessoesAtivas) {
            boolean cdDispositivoIgual = sessaoUnimobileAtiva.getCdDispositivo().equals(cdDispositivo);

            if (cdDispositivoIgual) {
                sessaoUniMobileParaEditar = sessaoUnimobileAtiva;
                break;
            }
        }

        LicencaManager.getInstance().carregarLicencas();
        Integer numeroUsuariosUniMobilePdv = LicencaManager.getInstance().getNumeroUsuariosUnimobilePdv();

        // Verificar se total de dispositivos é menor que número de usuários licenciados
        if (sessoesAtivas.size() >= numeroUsuariosUniMobilePdv && sessaoUniMobileParaEditar == null) {

            String mensagem = ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("");

            if (listaDeCelularesInativos.size() > 0) {
                mensagem += ConversorResultSet.IiIIiiiiiiIiiI("");
            }

            log.error(mensagem);
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), mensagem);
        }

        // definindo a primeira FilialTabela como filial default caso o usuario não seja vinculado a uma filial
        if (usuario.getIdFilialTrabalho() == null || usuario.getIdFilialTrabalho().equals(0L)) {
            usuario.setIdFilialTrabalho(FilialRN.getInstance().buscarFilial().getId());
        }

        // Instaciar UsuarioREST com dados para tablet
        UsuarioREST result = new UsuarioREST();
        result.setAdministrador(usuario.isAdministrador());
        result.setCodigo(usuario.getCodigo());
        result.setId(usuario.getId());
        result.setNome(usuario.getNome());
        result.setPercentualDesconto(usuario.getPercentualDesconto());
        result.setSupervisor(usuario.getSupervisor().intValue() == 1);
        result.setLocalTrabalho(usuario.getIdFilialTrabalho());

        // definindo a primeira FilialTabela como filial default caso o usuario não seja vinculado a uma filial
        if (result.getLocalTrabalho() == null || result.getLocalTrabalho().equals(0L)) {
            result.setLocalTrabalho(FilialRN.getInstance().buscarFilial().getId());
        }

        // Alterar dados da sessão caso o dispositivo já esteja ativo
        if (sessaoUniMobileParaEditar != null) {
            sessaoUniMobileParaEditar.setAtiva(Boolean.TRUE);
            sessaoUniMobileParaEditar.setDtAcesso(DataHoraFactory.getDataHora());
            sessaoUniMobileParaEditar.setIdUsuario(usuario.getId());

            // Persistir a nova configuração
            SessaoUnimobileRN.getInstance().alterar(sessaoUniMobileParaEditar, contexto);

        } else {
            // Instaciar sessão para salvar no banco de dados
            SessaoUnimobile sessaoUniMobileParaSalvar = new SessaoUnimobile();
            sessaoUniMobileParaSalvar.setAtiva(Boolean.TRUE);
            sessaoUniMobileParaSalvar.setCdDispositivo(cdDispositivo);
            sessaoUniMobileParaSalvar.setDtAbertura(DataHoraFactory.getDataHora());
            sessaoUniMobileParaSalvar.setDtAcesso(DataHoraFactory.getDataHora());
            sessaoUniMobileParaSalvar.setIdUsuario(usuario.getId());
            sessaoUniMobileParaSalvar.setTipoSessao(TipoSessaoUnimobile.PDV);

            // Persistir a nova sessão
            SessaoUnimobileRN.getInstance().incluir(sessaoUniMobileParaSalvar, contexto);
        }
        return result;
    }

    public Boolean validarSupervisor(final String login, final String senha) throws UnicoMensagemUsuarioException {

        Usuario usuario = getUsuarioSupervisor(login, senha);
        if (usuario != null) {
            return true;
        }
        return false;
    }

    /**
     * Registra o token FCM na sessão do dispositivo.
     * 
     * @param tokenFCM
     * @param tipoSessao
     * @param cdDispositivo
     * @param contexto
     * @return true se a sessão do dispositivo foi encontrada e atualizada
     * @throws UnicoMensagemUsuarioException
     */
    public Boolean sessaoMobilePatch(final String tokenFCM, final TipoSessaoUnimobile tipoSessao, final String cdDispositivo,
            final Sessao contexto)
            throws UnicoMensagemUsuarioException {

        SessaoUnimobile sessaoUnimobile = SessaoUnimobileRN.getInstance().buscarPorCdDispositivo(tipoSessao, cdDispositivo);
        if (sessaoUnimobile == null) {
            return false;
        }
        sessaoUnimobile.setTokenFCM(tokenFCM);
        SessaoUnimobileRN.getInstance().alterar(sessaoUnimobile, contexto);
        return true;

    }

    public UsuarioREST getPreferenciaList(Usuario usuario) throws UnicoMensagemUsuarioException {

        if (usuario.getIdFilialTrabalho() == null || usuario.getIdFilialTrabalho().equals(0L)) {
            usuario.setIdFilialTrabalho(FilialRN.getInstance().buscarFilial().getId());
        }

        UsuarioREST result = new UsuarioREST();
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_USUARIO)) {
            if (!Util.longNullOuZero(usuario.getPautaPreco())) {
                result.setPautaUsuario(usuario.getPautaPreco());
            }
        }
        result.setAdministrador(usuario.isAdministrador());
        result.setCodigo(usuario.getCodigo());
        result.setId(usuario.getId());
        result.setNome(usuario.getNome());
        result.setPercentualDesconto(usuario.getPercentualDesconto());
        result.setDescontoMaxFisicaUsuario(usuario.getPercentualDescontoPF());
        result.setDescontoMaxJuridicaUsuario(usuario.getPercentualDescontoPJ());
        result.setSupervisor(usuario.getSupervisor().intValue() == 1);
        result.setLocalTrabalho(usuario.getIdFilialTrabalho());
        result.setLocalEstoqueTrabalho(usuario.getIdLocalEstoqueTrabalho());
        result.setDescontoMaxJuridicaUsuario(usuario.getPercentualDescontoPJ());
        result.setDescontoMaxFisicaUsuario(usuario.getPercentualDescontoPF());
        result.setPreferencias(preferenciaController.getPreferenciaMap(usuario));
        result.setPropriedades(preferenciaController.getPropriedadesMap(usuario));
        
        Perfil perfil = PerfilCommonRN.getInstance().buscarPorId(usuario.getIdPerfil());
        if (perfil != null) {
            result.setIdPerfil(perfil.getId());
            result.setNomePerfil(perfil.getNome());
        }

        List<PerfilFilial> perfilFilialList = PerfilFilialCommonRN.getInstance().buscarListaPorIdPerfil(usuario.getIdPerfil());
        if (perfilFilialList != null) {
            List<UsuarioFilialREST> usuarioFilialList = new ArrayList<UsuarioFilialREST>();
    
            for (PerfilFilial perfilFilial : perfilFilialList) {
                UsuarioFilialREST usuarioFilial = new UsuarioFilialREST();
    
                Perfil perfilFilialPerfil = PerfilCommonRN.getInstance().buscarPorId(perfilFilial.getIdPerfil());
                
                if (perfilFilialPerfil != null) {
                    usuarioFilial.setIdPerfil(perfilFilialPerfil.getId());
                    usuarioFilial.setNomePerfil(perfilFilialPerfil.getNome());
                }
    
                usuarioFilial.setIdFilial(perfilFilial.getIdFilial());
                usuarioFilial.setIdUsuario(usuario.getId());
    
                usuarioFilialList.add(usuarioFilial);
            }
            result.setUsuarioFilialList(usuarioFilialList);
        }

        // definindo a primeira FilialTabela como filial default caso o usuario não seja vinculado a uma filial
        if (result.getLocalTrabalho() == null || result.getLocalTrabalho().equals(0L)) {
            result.setLocalTrabalho(FilialRN.getInstance().buscarFilial().getId());
        }

        if (Util.longNullOuZero(result.getLocalEstoqueTrabalho())
                && !Util.listNullOrEmpty(LocalEstoqueRN.getInstance().buscarLista())) {
            result.setLocalEstoqueTrabalho(LocalEstoqueRN.getInstance().buscarLista().get(0).getId());
        }

        return result;

    }

    public SessaoComanda getPreferenciaComanda(final Sessao contexto, final int numeroPdv) {
        SessaoComanda result = new SessaoComanda();
        result.setNumeroPdv(Integer.valueOf(numeroPdv));
        result.setPreferencias(preferenciaController.getPreferenciaEvlarixMap(contexto, numeroPdv));
        return result;
    }

    public UsuarioREST getPreferenciaPDVList(Usuario usuario) throws UnicoMensagemUsuarioException {

        // definindo a primeira FilialTabela como filial default caso o usuario não seja vinculado a uma filial
        if (usuario.getIdFilialTrabalho() == null || usuario.getIdFilialTrabalho().equals(0L)) {
            usuario.setIdFilialTrabalho(FilialRN.getInstance().buscarFilial().getId());
        }

        // Instaciar UsuarioREST com dados para tablet
        UsuarioREST result = new UsuarioREST();
        result.setAdministrador(usuario.isAdministrador());
        result.setCodigo(usuario.getCodigo());
        result.setId(usuario.getId());
        result.setNome(usuario.getNome());
        result.setPercentualDesconto(usuario.getPercentualDesconto());
        result.setSupervisor(usuario.getSupervisor().intValue() == 1);
        result.setLocalTrabalho(usuario.getIdFilialTrabalho());
        result.setDescontoMaxJuridicaUsuario(usuario.getPercentualDescontoPJ());
        result.setDescontoMaxFisicaUsuario(usuario.getPercentualDescontoPF());
        result.setPreferencias(preferenciaController.getPreferenciaPDVMobileMap(usuario));

        // definindo a primeira FilialTabela como filial default caso o usuario não seja vinculado a uma filial
        if (result.getLocalTrabalho() == null || result.getLocalTrabalho().equals(0L)) {
            result.setLocalTrabalho(FilialRN.getInstance().buscarFilial().getId());
        }
        return result;
    }

    public SessaoComanda getAutenticacaoPosIntegrado(final Sessao contexto, final PosIntegradoRequest request)
            throws UnicoMensagemUsuarioException {
        String cnpj = CPFCNPJ.formataCpfCnpj(request.getDetalhesEquipamentoPOS().getCnpj());
        Filial filial = FilialRN.getInstance().buscarFilialPorCnpj(cnpj, null);

        // Filial inexistente ou inativa
        if (filial == null || !InativoFilial.NAO.equals(filial.getInativo())) {
            throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""),
                    ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") + cnpj + ConversorResultSet.IiIIiiiiiiIiiI(""));
        }
        request.setIdFilial(filial.getId());

        PosIntegradoRN.getInstance().trataRequisicaoPOS(contexto, request);

        PosIntegrado posIntegrado = PosIntegradoRN.getInstance()
                .buscarPorIdentificadorLicenca(request.getDetalhesEquipamentoPOS().getIdentificadorLicenca());

        if (TipoAutenticacaoPosIntegrado.VALIDAR_LICENCA.equals(request.getTipoAutenticacao())
                && !posIntegrado.isLicenciado()) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),
                    ConversorResultSet.IiIIiiiiiiIiiI(""));
        }

        LicencaCommonRN.getInstance().validarLicencaDegustacao(request.getDetalhesEquipamentoPOS().getIdentificadorLicenca());

        SessaoComanda result = new SessaoComanda();
        result.setUuidPos(posIntegrado.getUuidPos());
        result.setIdUsuario(UsuarioRN.getInstance().getIdUsuarioDefault());
        result.setCodigoUsuario(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        result.setIdFilial(filial.getId());
        result.setCnpjFilial(filial.getCnpj());
        result.setNomeUsuario(ConversorResultSet.IiIIiiiiiiIiiI(""));
        result.setSupervisor(Boolean.TRUE);
        result.setPosIntegradoLicenciado(posIntegrado.isLicenciado());

        return result;
    }

    public Usuario getUsuarioSupervisor(final String login, final String senha) throws UnicoMensagemUsuarioException {
        Usuario usuario = UsuarioRN.getInstance().validarLogin(login, senha, Boolean.FALSE);
        if (usuario.getSupervisor().intValue() == 0) {
            log.error(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""),
                    ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        }
        return usuario;
    }

}
