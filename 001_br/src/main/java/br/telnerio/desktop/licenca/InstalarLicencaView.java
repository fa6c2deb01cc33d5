/*
 * Installs activation licenses and keeps the branch (filial) records in line with them, through
 * one instance that is created on the first getInstance call. instalarListaLicencas can wipe
 * licenses, modules and functionalities first, then hands each license to instalarLicenca.
 * instalarLicenca looks up the product by its activation key and acts by product type: it may
 * report the activation and show the contract, create or update the branch (acertaFilial) or
 * rename it. It then records the license through LicencaView. After a branch is created or
 * updated, a modal branch registration dialog opens, and the call waits until the user saves.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Familia;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.logtracker.retorno.RetornoInstalarLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.desktop.modulo.cadastros.ww.FilialTransacao;
import br.telnerio.desktop.modulo.cadastros.ww.FilialView;
import br.telnerio.desktop.modulo.pdv.patches.ActioinRecalculaTotalItemCupomZerado;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.util.TesteTobias;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Frame;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JDialog;

public class InstalarLicencaView {

    private static InstalarLicencaView instance;

    /**
     * Both labels are computed once, when the class loads, by the static IIiiIiiiiIIii calls.
     */
    static final String ROTULO_PRESERVAR = TesteTobias.IIiiIiiiiIIii("");

    static final String DICA_PRESERVAR = ActioinRecalculaTotalItemCupomZerado.IIiiIiiiiIIii("");

    private InstalarLicencaView() {
        super();
    }

    public static InstalarLicencaView getInstance() {
        if (instance == null) {
            instance = new InstalarLicencaView();
        }
        return instance;
    }

    /**
     * Returns true if at least one license was installed. A null or empty list does nothing at
     * all, not even the truncation, and returns false. Per-license company name and CNPJ override
     * the arguments only when they are non-empty, so a license with a blank CNPJ falls back to the
     * caller's CNPJ.
     */
    boolean instalarListaLicencas(String razaoSocial, String cnpj, List<RetornoInstalarLicenca> listaLicencas, boolean dropar, boolean reiniciarBase, boolean semModulos)
            throws UnicoMensagemUsuarioException {
        boolean inseriu = false;
        if (!Util.listNullOrEmpty(listaLicencas)) {
            // Licenses are truncated whenever dropar is set, but modules and functionalities are
            // kept when semModulos is true.
            if (dropar) {
                LicencaCommonRN.getInstance().truncateLicencas();
            }
            if (dropar && !semModulos) {
                // limpa módulos e funcionalidades, salvo quando semModulos
                ConfiguradorModuloCommonRN.getInstance().truncateModulos();
                ConfiguradorFuncionalidadeCommonRN.getInstance().truncateFuncionalidades();
            }
            for (RetornoInstalarLicenca licenca : listaLicencas) {
                String _razaoSocial = razaoSocial;
                String _cnpj = cnpj;
                if (!Util.stringNullOrEmpty(licenca.getRazaoSocial())) {
                    _razaoSocial = licenca.getRazaoSocial();
                }
                if (!Util.stringNullOrEmpty(licenca.getCnpj())) {
                    _cnpj = licenca.getCnpj();
                }
                // The non-short-circuit | makes instalarLicenca run for every license even after
                // one has returned true; with || the remaining licenses would be skipped. Each is
                // installed as non-trial (false).
                inseriu = inseriu | instalarLicenca(_razaoSocial, _cnpj, licenca, false, semModulos);
            }
            // Runs only after the loop, so the module check sees every license just recorded; it
            // is skipped in the same case where the modules were not truncated.
            if (dropar && !semModulos) {
                ConfiguradorModuloCommonRN.getInstance().verificarSeExisteModulosNaBase(Contexto.getInstance().getSessao(), true);
            }
            if (reiniciarBase) {
                LicencaView.getInstance().reiniciarBase();
            }
        }
        return inseriu;
    }

    /**
     * Same as the six-argument form with semModulos false, so a drop here also clears modules and
     * functionalities.
     */
    boolean instalarListaLicencas(String razaoSocial, String cnpj, List<RetornoInstalarLicenca> listaLicencas, boolean dropar, boolean reiniciarBase) throws UnicoMensagemUsuarioException {
        return instalarListaLicencas(razaoSocial, cnpj, listaLicencas, dropar, reiniciarBase, false);
    }

    /**
     * Delegates with semModulos false.
     */
    boolean instalarLicenca(String razaoSocial, String cnpj, RetornoInstalarLicenca novaLicenca, boolean degustacao) throws UnicoMensagemUsuarioException {
        return instalarLicenca(razaoSocial, cnpj, novaLicenca, degustacao, false);
    }

    /**
     * Returns false and only logs an information event when the activation key matches no product.
     * Otherwise it always records the license and returns true, unless the branch work throws
     * first. dataAtivacaoBase is left null for every product except a base product whose first
     * family activates through the web service, and that null is what reaches gravaLicenca.
     */
    boolean instalarLicenca(String razaoSocial, String cnpj, RetornoInstalarLicenca novaLicenca, boolean degustacao, boolean semModulos)
            throws UnicoMensagemUsuarioException {
        boolean inseriu = false;
        //valida nova licença
        ProdutoLicenca produto = ProdutoLicencaRN.getInstance().getProduto(novaLicenca.getChaveAtivacao());
        if (produto != null) {
            LocalDate dataAtivacaoBase = null;

            // Only the first family of the product is consulted, both for this check and for the
            // validity days below.
            if (produto.isBase() && ((Familia) produto.getFamilia().get(0)).isUtilizarWSParaAtivarLicenca()) {
                dataAtivacaoBase = LicencaCommonRN.getInstance().getDataAtivacaoPorChaveReinstalacao(novaLicenca.getChaveAtivacao());
                // A key with no earlier activation date on record is treated as activated today,
                // so a reinstall keeps its original date.
                if (dataAtivacaoBase == null) {
                    dataAtivacaoBase = DataHoraFactory.getData();
                }

                LogManager.getInstance().comunicarAtivacao(novaLicenca.getChaveAtivacao(), razaoSocial, cnpj, dataAtivacaoBase,
                        ((Familia) produto.getFamilia().get(0)).getDiasValidadeLicenca());

                // The admin's contract-seen flag is reset before the contract window opens, so the
                // contract counts as unseen for this activation.
                ControleRN.getInstance().setUsuarioAdminViuContratoPLUS(Contexto.getInstance().getSessao(), false);

                LicencaView.getInstance().mostraJanelaContrato(novaLicenca.getChaveAtivacao());
            }

            // Base products make the branch the head office (MATRIZ), while the enterprise and
            // multi-company products listed next add a regular branch (FILIAL).
            if (produto.isBase()) {
                acertaFilial(false, razaoSocial, cnpj, novaLicenca.getVariacaoCPF());
            } else if (produto.equals(ProdutoLicenca.ENTERPRISE) || produto.equals(ProdutoLicenca.ENTERPRISE_PLUS)
                    || produto.equals(ProdutoLicenca.ENTERPRISE_GNIO) || produto.equals(ProdutoLicenca.MULTIEMPRESA)) {
                acertaFilial(true, razaoSocial, cnpj, novaLicenca.getVariacaoCPF());

            } else if (produto.equals(ProdutoLicenca.TROCAR_RAZAO_SOCIAL)) {
                // A name change needs an existing branch with this CNPJ and CPF variation; if
                // there is none, it throws before any license is recorded.
                Filial filial = FilialCommonRN.getInstance().buscarFilialPorCnpj(cnpj, novaLicenca.getVariacaoCPF());
                if (filial == null) {
                    throw new UnicoMensagemUsuarioException(TesteTobias.IIiiIiiiiIIii(""),
                            ActioinRecalculaTotalItemCupomZerado.IIiiIiiiiIIii("") + cnpj);
                }
                filial.setRazaoSocial(razaoSocial);
                FilialCommonRN.getInstance().alterar(filial, Contexto.getInstance().getSessao());
                atualizaContextoFilial(filial);
            }

            LicencaView.getInstance().gravaLicenca(razaoSocial, cnpj, novaLicenca.getChaveInstalacao(), novaLicenca.getChaveAtivacao(), dataAtivacaoBase, novaLicenca.getVariacaoCPF(),
                    degustacao, novaLicenca.getDataFimDegustacao(), novaLicenca.getIdentificadorLicenca(), semModulos);
            inseriu = true;
        } else {
            //produto não encontrado
            EventoSistemaRN.getInstance().gravaEvento(Contexto.getInstance().getSessao(), false, CategoriaEventoSistema.INFORMACAO,
                    TesteTobias.IIiiIiiiiIIii("") + novaLicenca.getNomeLicenca()
                            + ActioinRecalculaTotalItemCupomZerado.IIiiIiiiiIIii(""));
        }
        return inseriu;
    }

    /**
	 * Inclui ou atualiza a filial da licença pelo cnpj e abre o cadastro da filial para confirmação.<br>
	 * Razão social, cnpj e tipo de pessoa vêm da ativação e ficam bloqueados no cadastro.<br>
	 */
    private void acertaFilial(boolean filial, String razaoSocial, String cnpj, String variacaoCPF) throws UnicoMensagemUsuarioException {
        // The full list is fetched only for the fallback below, and is used only when the branch
        // is the head office.
        List<Filial> listaFiliais = FilialCommonRN.getInstance().buscarLista();
        Filial filialLicenca = FilialCommonRN.getInstance().buscarQualquerFilialPorCnpj(cnpj, variacaoCPF);
        // For a head office with no CNPJ match, the first registered branch is reused instead of
        // creating another; a regular branch never falls back.
        if (filialLicenca == null && !filial && !listaFiliais.isEmpty()) {
            // sem filial pelo cnpj, usa a primeira cadastrada
            filialLicenca = listaFiliais.get(0);
        }

        boolean incluir = false;

        // Only here does a new record get a unique code; it is inserted further down with
        // incluirResumido instead of alterar.
        if (filialLicenca == null) {
            // nenhuma filial encontrada: inclui uma nova
            filialLicenca = new Filial();
            filialLicenca.setCodigo(FilialCommonRN.getInstance().getCodigoUnico(Contexto.getInstance().getSessao()));
            incluir = true;
        }

        /**
		 * Limpa os dados da filial com CNPJ do sistema ou de demonstração, para associar dados dos clientes
		 */
        if (!incluir && filialLicenca.getCnpj() != null
                && (filialLicenca.getCnpj().equalsIgnoreCase(UnicoSistema.getCNPJTelnerio())
                        || filialLicenca.getCnpj().equalsIgnoreCase(UnicoSistema.getCNPJDemonstracao()))) {
            filialLicenca.setBairro(null);
            filialLicenca.setCep(null);
            filialLicenca.setCidade(null);
            filialLicenca.setCnae(null);
            filialLicenca.setCnpj(null);
            filialLicenca.setComplemento(null);
            filialLicenca.setContador(null);
            filialLicenca.setEmail(null);
            filialLicenca.setEndereco(null);
            filialLicenca.setIdCidade(null);
            filialLicenca.setEstado(null);
            filialLicenca.setIdEstado(null);
            filialLicenca.setInscricaoEstadual(null);
            filialLicenca.setInscricaoEstadualST(null);
            filialLicenca.setInscricaoMunicipal(null);
            filialLicenca.setNome(null);
            filialLicenca.setNsu(null);
            filialLicenca.setNumero(null);
            filialLicenca.setTipoEnquadramento(TipoEnquadramentoFilial.LUCROPRESUMIDO);
            filialLicenca.setRazaoSocial(null);
            filialLicenca.setResponsavel(null);
            filialLicenca.setSite(null);
            filialLicenca.setSuframa(null);
            filialLicenca.setTelefone(null);
        }

        if (filial) {
            // Se não é entidade base, vai ser filial
            filialLicenca.setIndicadorFilial(IndicadorFilial.FILIAL);
        } else {
            filialLicenca.setIndicadorFilial(IndicadorFilial.MATRIZ);
        }

        // The person type follows the document format: a CPF gives FISICA, anything else JURIDICA.
        final TipoPessoa tipoPessoa = CPFCNPJ.isCPF(cnpj) ? TipoPessoa.FISICA : TipoPessoa.JURIDICA;

        // inclui ou atualiza a filial
        filialLicenca.setRazaoSocial(razaoSocial);
        filialLicenca.setNome(razaoSocial);
        filialLicenca.setCnpj(cnpj);
        filialLicenca.setInativo(InativoFilial.NAO);
        filialLicenca.setTipoPessoa(tipoPessoa);
        if (incluir) {
            // The new id is written back onto the object because the profile adjustment and the
            // dialog below need it.
            Long id = FilialCommonRN.getInstance().incluirResumido(Contexto.getInstance().getSessao(), filialLicenca.getCodigo(), razaoSocial, razaoSocial, cnpj,
                    IndicadorFilial.FILIAL, variacaoCPF);
            filialLicenca.setId(id);
        } else {
            // When the branch is linked to an entity, the entity is kept in step: same name,
            // CNPJ/CPF and person type. It also gets the full company name only if that fits the
            // NOME_ENTIDADE column size; otherwise it gets the short company name.
            if (!Util.longNullOuZero(filialLicenca.getIdEntidade())) {
                Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(filialLicenca.getIdEntidade());
                if (entidade != null) {
                    entidade.setNome(filialLicenca.getNome());
                    if (filialLicenca.getRazaoSocialCompleta().length() <= Dominio.NOME_ENTIDADE.getTamanho()) {
                        entidade.setRazaoSocial(filialLicenca.getRazaoSocialCompleta());
                    } else {
                        entidade.setRazaoSocial(filialLicenca.getRazaoSocial());
                    }
                    entidade.setCnpjCpf(filialLicenca.getCnpj());
                    entidade.setTipoPessoa(filialLicenca.getTipoPessoa());
                    // Set on the entity before it is saved; by its name, it skips the
                    // registration-count check for this save.
                    entidade.setNaoValidarQuantidadeRegistros(true);
                    EntidadeCommonRN.getInstance().alterar(entidade, Contexto.getInstance().getSessao());
                }
            }
            FilialCommonRN.getInstance().alterar(filialLicenca, Contexto.getInstance().getSessao());

            // Only updated records are pushed to the main window; a freshly inserted one skips
            // this step.
            atualizaContextoFilial(filialLicenca);
        }

        // acerta o perfil da filial
        if (filial) {
            // Only regular branches get their profile adjusted, by id, which is why the id had to
            // be set for new records.
            FilialCommonRN.getInstance().acertaPerfilFilial(Contexto.getInstance().getSessao(), filialLicenca.getId(), true);
        }

        // abre o cadastro da filial para confirmação
        chamaJanelaCadastroFilial(filialLicenca.getId());

    }

    /**
     * Opens a modal editor for the branch with this id and blocks until the user saves it. The
     * CNPJ, person type and company name are locked, so only the remaining fields, such as the
     * trade name, can change.
     */
    private void chamaJanelaCadastroFilial(Long idFilial) throws UnicoMensagemUsuarioException {
        // garante que há ao menos 1 empresa no sistema
        if (!EmpresaCommonRN.getInstance().isPossuiEmpresaCadastrada()) {
            EmpresaCommonRN.getInstance().incluirEmpresaPadrao(Contexto.getInstance().getSessao());
        }
        final JDialog dialog = new JDialog((Frame) null, TesteTobias.IIiiIiiiiIIii(""), true);
        dialog.setBounds(0, 0, 710, 610);
        dialog.setIconImage(AbstractTema.getInstance().getIcone().getImage());
        dialog.setLocationRelativeTo(null);
        // With closing disabled and the close button hidden, the dialog can be left only through
        // depoisGravar, so the user has to save.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        FilialTransacao fTransacao = new FilialTransacao(null, ActioinRecalculaTotalItemCupomZerado.IIiiIiiiiIIii(""), true, null) {
            @Override
            protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
                Filial filial = (Filial) super.getObjeto();
                // When the company feature is off, a branch without a company is tied to the first
                // company id returned by getIdsEmpresas.
                if (!EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema() && Util.longNullOuZero(filial.getIdEmpresa())) {
                    filial.setIdEmpresa(EmpresaCommonRN.getInstance().getIdsEmpresas().get(0));
                }
                return filial;
            }

            @Override
            protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
                super.grava(sessao);
            }

            @Override
            protected void depoisGravar() {
                // Disposing here ends the modal setVisible call below and lets the license
                // installation continue.
                dialog.dispose();
            }

            @Override
            public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
                super.setIdBinding(idBinding);
            }
        };
        fTransacao.setModo(1);
        // The binding loads the branch record into the form; it must come after setModo(1) and
        // before the fields are locked below.
        fTransacao.setIdBinding(idFilial);

        // configura a ui para impedir ações de inclusão, dando ênfase na grava
        fTransacao.getBtnFechar().setVisible(false);
        fTransacao.getBtnImprimir().setVisible(false);
        fTransacao.getComponenteDefault().requestFocus();

        fTransacao.getFormPanel().getTxtCNPJ().setEnabled(false);
        ((FilialView) fTransacao.getFormPanel()).getComboTipoPessoa().setEnabled(false);

        // razão social bloqueada, nome editável
        fTransacao.getFormPanel().getTxtRazaoSocial().setEnabled(false);
        fTransacao.getFormPanel().getTxtNome().setEnabled(true);

        // habilita a grava
        UtilDesktop.setEnableComponente(fTransacao.getBtnGravar(), true);

        dialog.add(fTransacao);
        // On a modal dialog this call does not return until dispose is called.
        dialog.setVisible(true);
    }

    /**
	 * Atualiza a janela principal quando a filial é a do contexto
	 */
    public void atualizaContextoFilial(Filial filial) {

        // The branches are compared by id, not by reference, so a freshly loaded copy of the
        // current branch still refreshes the main window. Every link in the chain is checked for
        // null, so a missing context, branch, launcher or main window makes this a no-op.
        if (Contexto.getInstance() != null && Contexto.getInstance().getFilial() != null
                && Contexto.getInstance().getFilial().getId().equals(filial.getId()) && Launcher.getLauncher() != null
                && Launcher.getLauncher().getJanelaPrincipal() != null) {
            Launcher.getLauncher().getJanelaPrincipal().setFilial(filial);
        }
    }

}
