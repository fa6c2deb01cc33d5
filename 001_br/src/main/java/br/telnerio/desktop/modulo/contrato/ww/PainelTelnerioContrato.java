/*
 * Builds a three-tab Swing form for a ContratoVenda: contract data, migration, and migrated. The
 * constructor adds the tabs in that fixed order. Each tab method creates a UnicoForm, adds
 * components fetched through lazy getters, wraps the form in a UnicoFormPanel and adds that panel
 * to this one. Each getter creates its component on the first call and caches it in a field, so
 * the form and any outside caller share one instance. Most display-only fields are disabled when
 * created.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemContrato;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import java.awt.Dimension;

public class PainelTelnerioContrato extends UnicoFormPanel<ContratoVenda> {
	/**
	 * These fields start null and are filled only by their getters. Read them through the getter,
	 * because a field stays null until its getter has run at least once.
	 */
	private UnicoEnumComboBox<TipoOrigemContrato> comboOrigemContrato;
	private UnicoTextField txtUsuarioOrigem;
	private UnicoTextField txtClienteFinal;
	private UnicoMaskField txtCpfCnpj;
	private UnicoTextField txtChaveAtivacao;
	private UnicoTextField txtCompilacaoSistema;
	private UnicoDateTimeField txtUltimoAcessoWs;
	private UnicoNumberField txtQtdUsuarios;
	private UnicoEntidadeComponente txtGerenteContasCriacao;
	private UnicoTextField txtCodigoContratoOriginal;
	private UnicoNumberField txtValorContratoOriginal;
	private UnicoTextField txtCodigoContratoDestino;
	private UnicoNumberField txtValorContratoDestino;
	private UnicoDateField txtDataMigracao;
	private UnicoTextField txtUsuarioMigracao;

	PainelTelnerioContrato() {
		super(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""));
		// The masked constants fold to plain numbers: 0x6de3 & 0x161c is 0x400 (1024) and 0x59b4 &
		// 0x26ff is 0xb4 (180), giving a preferred size of 1024 by 180.
		setPreferredSize(new Dimension(0x6de3 & 0x161c, 0x59b4 & 0x26ff));
		// Order matters. The first tab's panel is added without a prior addNovaTab call, while the
		// next two each call addNovaTab before adding their panel.
		this.addAbaDadosContrato();
		this.addAbaMigracao();
		addAbaMigrado();
	}

	/**
	 * Fills the first tab with nine components in this order: origin combo, origin user, client,
	 * CNPJ/CPF, user count, account manager, activation key, last access and build. Each component
	 * comes from its getter, so it is created here if it doesn't exist yet.
	 */
	private void addAbaDadosContrato() {
		PainelTelnerioContrato painel = this;
		UnicoFormPanel tabDadosContrato = new UnicoFormPanel();
		UnicoForm formContrato = new UnicoForm();
		// The integer and boolean arguments are constant expressions. For example, 0x7e & 0x1f is
		// 30, (2 & 5) != 0 is false, (2 ^ 3) != 0 is true and -(-1) != 0 is true.
		formContrato.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), painel.getComboOrigemContrato(),
				0x7e & 0x1f, (2 & 5) != 0);
		// This call passes two booleans, 5 >> 3 != 0 (false) and (2 ^ 3) != 0 (true), so it
		// resolves to a different addFormComponente overload from the single-flag calls.
		formContrato.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), painel.getTxtUsuarioOrigem(),
				0x79 & 0x2e, 5 >> 3 != 0, (2 ^ 3) != 0);
		formContrato.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), painel.getTxtClienteFinal(),
				0x55 & 0x7a, -(-1) != 0);
		formContrato.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), painel.getTxtCnpjCpfCliente(),
				0x36 & 0x5d, 3 >> 2 != 0);
		formContrato.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), painel.getTxtQtdUsuarios(),
				-(-5), -(-1) != 0);
		formContrato.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""),
				painel.getTxtGerenteContasCriacao(), 0x5a & 0x75, -(-1) != 0);
		formContrato.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), painel.getTxtChaveAtivacao(),
				0x7d & 0x3e, (2 ^ 3) != 0);
		// Both of the last two rows pass (3 ^ 3) != 0, which is false.
		formContrato.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), painel.getTxtUltimoAcessoWs(),
				0x75 & 0x1e, (3 ^ 3) != 0);
		formContrato.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), painel.getTxtCompilacaoSistema(),
				0x5b & 0x3d, (3 ^ 3) != 0);
		tabDadosContrato.add(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				formContrato, 3 >> 1 != 0);
		// The trailing flag (2 ^ 3) != 0 evaluates to true.
		painel.add(TemaCorUtil.IIiiIiiiiIIii(""), tabDadosContrato,
				(2 ^ 3) != 0);
	}

	/**
	 * Opens a new tab through addNovaTab, then fills it with the migration date, original contract
	 * code, original value and migration user. Every one of these fields is created disabled by
	 * its getter.
	 */
	private void addAbaMigracao() {
		PainelTelnerioContrato painel = this;
		painel.addNovaTab(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""));
		UnicoFormPanel tabMigracao = new UnicoFormPanel();
		UnicoForm formMigracao = new UnicoForm();
		formMigracao.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""), painel.getTxtDataMigracao(),
				0x7e & 0x1f, 3 >> 1 != 0);
		formMigracao.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""),
				painel.getTxtCodigoContratoOriginal(), 0x6b & 0x1e,
				(3 ^ 3) != 0, (3 ^ 3) != 0);
		formMigracao.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""),
				painel.getTxtValorContratoOriginal(), 0x1e & 0x75,
				5 >> 3 != 0, 5 >> 2 != 0);
		// Unlike the other rows, this call passes two integers, 0x7b & 0x2c = 40 and 0x1e & 0x67 =
		// 6, before its two flags, so it uses another overload.
		formMigracao.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""),
				painel.getTxtUsuarioMigracao(), 0x7b & 0x2c, 0x1e & 0x67,
				(3 & 4) != 0, (4 ^ 5) != 0);
		tabMigracao.add(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				formMigracao, (4 ^ 5) != 0);
		painel.add(TemaCorUtil.IIiiIiiiiIIii(""), tabMigracao,
				(4 ^ 5) != 0);
	}

	/**
	 * Opens a third tab holding the destination contract code and value, both of which are created
	 * disabled.
	 */
	private void addAbaMigrado() {
		PainelTelnerioContrato painel = this;
		painel.addNovaTab(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""));
		UnicoFormPanel tabMigrado = new UnicoFormPanel();
		UnicoForm formMigrado = new UnicoForm();
		formMigrado.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""),
				painel.getTxtCodigoContratoDestino(), 0x1a & 0x6f,
				(3 & 4) != 0, (3 & 4) != 0);
		formMigrado.addFormComponente(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				TemaCorUtil.IIiiIiiiiIIii(""),
				painel.getTxtValorContratoDestino(), 0x3c & 0x57,
				5 >> 3 != 0, -(-1) != 0);
		tabMigrado.add(
				ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""),
				formMigrado, (3 & 5) != 0);
		painel.add(TemaCorUtil.IIiiIiiiiIIii(""), tabMigrado,
				3 >> 1 != 0);
	}

	/**
	 * Creates the origin-user field on first use and disables it, since (3 ^ 3) != 0 is false.
	 * Later calls return the same cached instance.
	 */
	UnicoTextField getTxtUsuarioOrigem() {
		if (this.txtUsuarioOrigem == null) {
			this.txtUsuarioOrigem = new UnicoTextField(0x7f & 0x32,
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			this.txtUsuarioOrigem.setEnabled((3 ^ 3) != 0);
		}
		return this.txtUsuarioOrigem;
	}

	/**
	 * The combo is built over the TipoOrigemContrato enum and disabled, because 5 >> 3 is 0.
	 */
	private UnicoEnumComboBox<TipoOrigemContrato> getComboOrigemContrato() {
		if (this.comboOrigemContrato == null) {
			this.comboOrigemContrato = new UnicoEnumComboBox<TipoOrigemContrato>(
					TipoOrigemContrato.class,
					TemaCorUtil.IIiiIiiiiIIii(""));
			this.comboOrigemContrato.setEnabled(5 >> 3 != 0);
		}
		return this.comboOrigemContrato;
	}

	/**
	 * No setEnabled call is made here, so this field keeps the component's default enabled state,
	 * as do the user-count, activation-key, account-manager and CNPJ/CPF fields.
	 */
	public UnicoTextField getTxtClienteFinal() {
		if (this.txtClienteFinal == null) {
			this.txtClienteFinal = new UnicoTextField(0x7e & 0x3d,
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
		return this.txtClienteFinal;
	}

	public UnicoNumberField getTxtQtdUsuarios() {
		if (txtQtdUsuarios == null) {
			// The constructor arguments fold to 3 and 0 (5 >> 3). The behaviour is then set to 1,
			// because 2 ^ 3 is 1.
			txtQtdUsuarios = new UnicoNumberField(-(-3), 5 >> 3,
					TemaCorUtil.IIiiIiiiiIIii(""));
			txtQtdUsuarios.setComportamentoAtual(2 ^ 3);
		}
		return txtQtdUsuarios;
	}

	public UnicoDateTimeField getTxtUltimoAcessoWs() {
		if (txtUltimoAcessoWs == null) {
			txtUltimoAcessoWs = new UnicoDateTimeField(
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			txtUltimoAcessoWs.setEnabled((2 & 5) != 0);
		}
		return txtUltimoAcessoWs;
	}

	public UnicoTextField getTxtChaveAtivacao() {
		if (txtChaveAtivacao == null) {
			txtChaveAtivacao = new UnicoTextField(0x3e & 0x7d,
					TemaCorUtil.IIiiIiiiiIIii(""));
		}
		return txtChaveAtivacao;
	}

	public UnicoTextField getTxtCompilacaoSistema() {
		if (txtCompilacaoSistema == null) {
			txtCompilacaoSistema = new UnicoTextField(0x7f & 0x3c,
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			txtCompilacaoSistema.setEnabled((3 & 4) != 0);
		}
		return txtCompilacaoSistema;
	}

	public UnicoEntidadeComponente getTxtGerenteContasCriacao() {
		if (txtGerenteContasCriacao == null) {
			// Entity picker restricted to TipoEntidade.REPRESENTANTE.
			txtGerenteContasCriacao = new UnicoEntidadeComponente(
					TipoEntidade.REPRESENTANTE);
		}
		return txtGerenteContasCriacao;
	}

	public UnicoMaskField getTxtCnpjCpfCliente() {
		if (this.txtCpfCnpj == null) {
			// Although the field is named for both CPF and CNPJ, it is built with the CNPJ mask id
			// only.
			this.txtCpfCnpj = new UnicoMaskField(TipoMascara.CNPJ.getId(),
					TemaCorUtil.IIiiIiiiiIIii(""));
		}
		return this.txtCpfCnpj;
	}

	UnicoTextField getTxtCodigoContratoOriginal() {
		if (this.txtCodigoContratoOriginal == null) {
			this.txtCodigoContratoOriginal = new UnicoTextField(0x3d & 0x6a,
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			this.txtCodigoContratoOriginal.setEnabled(3 >> 2 != 0);
		}
		return this.txtCodigoContratoOriginal;
	}

	UnicoNumberField getTxtValorContratoOriginal() {
		if (this.txtValorContratoOriginal == null) {
			// 0x7f & 0xc is 12 and -(-2) is 2. The destination value field folds to the same pair,
			// since 0x5f & 0x2c is 12 and 5 >> 1 is 2.
			this.txtValorContratoOriginal = new UnicoNumberField(0x7f & 0xc,
					-(-2), TemaCorUtil.IIiiIiiiiIIii(""));
			this.txtValorContratoOriginal.setEnabled((2 & 5) != 0);
		}
		return this.txtValorContratoOriginal;
	}

	UnicoTextField getTxtCodigoContratoDestino() {
		if (this.txtCodigoContratoDestino == null) {
			this.txtCodigoContratoDestino = new UnicoTextField(0x7c & 0x2b,
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			this.txtCodigoContratoDestino.setEnabled((3 ^ 3) != 0);
		}
		return this.txtCodigoContratoDestino;
	}

	UnicoNumberField getTxtValorContratoDestino() {
		if (this.txtValorContratoDestino == null) {
			this.txtValorContratoDestino = new UnicoNumberField(0x5f & 0x2c,
					5 >> 1, TemaCorUtil.IIiiIiiiiIIii(""));
			this.txtValorContratoDestino.setEnabled((3 & 4) != 0);
		}
		return this.txtValorContratoDestino;
	}

	/**
	 * The date field's getter is private, so only the migration tab reaches it.
	 */
	private UnicoDateField getTxtDataMigracao() {
		if (this.txtDataMigracao == null) {
			this.txtDataMigracao = new UnicoDateField(
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
			this.txtDataMigracao.setEnabled((3 & 4) != 0);
		}
		return this.txtDataMigracao;
	}

	UnicoTextField getTxtUsuarioMigracao() {
		if (this.txtUsuarioMigracao == null) {
			this.txtUsuarioMigracao = new UnicoTextField(0x33 & 0x7e,
					TemaCorUtil.IIiiIiiiiIIii(""));
			this.txtUsuarioMigracao.setEnabled((3 & 4) != 0);
		}
		return this.txtUsuarioMigracao;
	}
}
