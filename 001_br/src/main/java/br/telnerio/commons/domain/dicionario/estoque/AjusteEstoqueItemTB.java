/*
 * Describes one table to the Tabela framework: its name, columns, primary key and foreign keys,
 * with names and labels taken from IiIIiiiiiiIiiI calls on AtualizarProdutoNuvemShopEcommerce and
 * ExecutarBackup or from literals. The constructor gives the superclass two such strings and
 * TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR, then sets the key and allows reset. adicionaColunas
 * overrides a base hook to declare the columns in a fixed sequence, many marked notMostrarGrid.
 * adicionaChavesEstrangeiras declares five foreign keys. Column kinds include serial, bigInt,
 * smallInt, text, date, sized varChar and numeric, plus Dominio types PRECO6, CODIGOPRODUTO,
 * NOME_PRODUTO and QUANTIDADE.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;

/**
 * Holds no fields of its own; all of its state is kept by Tabela through the calls below.
 */
public class AjusteEstoqueItemTB extends Tabela {

	public AjusteEstoqueItemTB() {
		// The table type passed here is a constant, so every instance of this table is registered
		// as NAO_UTILIZADO_NO_CONCENTRADOR.
		super(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR); //$NON-NLS-1$ //$NON-NLS-2$
		// The key columns come as a one-element array, so the primary key lists exactly one
		// column.
		setChavePrimaria(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), new String[] { "" }); //$NON-NLS-1$ //$NON-NLS-2$
		// The flag is set on every construction; nothing in this table turns it off again.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// Only this first column is both serial and notNull; its name is a literal rather than a
		// computed string.
		serial("", "").notNull().notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		bigInt(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		bigInt(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
		bigInt(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
		// This Dominio.PRECO6 column has a literal name while its label is computed, unlike most
		// columns below.
		dominio("", Dominio.PRECO6, ExecutarBackup.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
		text(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		text(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		smallInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		bigInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		bigInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		bigInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
		dominio(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ExecutarBackup.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
		// The bitwise constants evaluate to 0x1f & 0x6c = 0x0c = 12 and 1 ^ 3 = 2, so numeric
		// receives 12 and 2 as its two size arguments.
		numeric(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "", 0x1f & 0x6c, 1 ^ 3); //$NON-NLS-1$ //$NON-NLS-2$
		// The length 0x3f & 0x5e works out to 0x1e, so this varChar is declared with size 30.
		varChar(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 0x3f & 0x5e).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		text(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		date(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		smallInt(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		smallInt(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		// Here 0x3b & 0x76 = 0x32 gives a varChar size of 50, and this column has no
		// notMostrarGrid call.
		varChar(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 0x3b & 0x76); //$NON-NLS-1$ //$NON-NLS-2$
		// These two columns take their types from Dominio.CODIGOPRODUTO and Dominio.NOME_PRODUTO
		// instead of a size given here.
		dominio(ExecutarBackup.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
		dominio(ExecutarBackup.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
		dominio(ExecutarBackup.IiIIiiiiiiIiiI(""), Dominio.PRECO6, AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		bigInt(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		// The length 0x1e & 0x67 evaluates to 0x06, so this varChar is declared with size 6.
		varChar(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 0x1e & 0x67).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		// classeEnum(EnumSimNao.class) binds this smallInt, and the one after it, to EnumSimNao
		// instead of leaving them as plain numbers.
		smallInt(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		smallInt(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid(); //$NON-NLS-1$ //$NON-NLS-2$
		dominio(ExecutarBackup.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each of the five calls passes three computed strings and a trailing literal, with the
		// computed ones alternating between the two helper classes.
		addChaveEstrangeira(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addChaveEstrangeira(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addChaveEstrangeira(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addChaveEstrangeira(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addChaveEstrangeira(ExecutarBackup.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ExecutarBackup.IiIIiiiiiiIiiI(""), ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

}
