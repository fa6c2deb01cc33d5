/*
 * Decides whether the local base of the point of sale needs a new load and runs it through a
 * CargaBaseLocalUnico routine. A load is due only when the last-load date is before today or no
 * branch CNPJ is stored. After a successful load it records hashes for two tables, updates a
 * sequence with the ECF id, stamps the load date and deletes old movement rows. A failed load
 * ends, depending on a configuration flag, either with the operator's choice or with a plain
 * false.
 */
package Sistema.BaseLocal;

import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.CancelaCouponMercafacil;
import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import evdemex.HashInclusaoExclusao;

public class CargaBaseLocal
{
	/**
	 * Zero; it is compared with 5 in executa and fazCarga, so those comparisons always give false.
	 */
	public static final int NENHUMA = 0;
	
	private PdvControl pdvControl;
	
	
	public CargaBaseLocal(PdvControl pdvControl)
	{
		this.pdvControl = pdvControl;
	}
	
	/**
	 * Returns true when a load ran and succeeded, or when it failed and the operator chose to
	 * continue; returns false when no load is due. Exceptions from saving the control record
	 * propagate.
	 */
	public boolean executa(boolean ignorarBackups, boolean benchmark) throws UnicoMensagemUsuarioException
	{
		// No load due: 0 == 5 is false, so the method returns false without changing anything.
		if(fazCarga() == false)
			return NENHUMA == 5;
		
		boolean sucesso = false;
		
		// Only on a secondary server that is not the replicator, with the parameter on, a message
		// is shown if today's secondary load has not run; the load goes ahead either way.
		if(pdvControl.isParametroEvlarix() && !pdvControl.isCaixaReplicador() && pdvControl.getRemotoClient().isServidorSecundario())
		{
			if(!pdvControl.getRemotoClient().isCargaBaseSecundariaFeitaHoje())
			{
				pdvControl.exibeMensagem(CancelaCouponMercafacil.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
			}
		}
		
		RotinaCargaBaseLocal rotinaCargaBaseLocal = new CargaBaseLocalUnico(pdvControl);
		
		// Hashes and sequence are set after the data is loaded, and the last-load date is written
		// only after them, so if one of those steps throws, the load is still due on the next
		// call.
		if(rotinaCargaBaseLocal.executaCarga(ignorarBackups, benchmark))
		{
			HashInclusaoExclusao.implantarHashRegistrosTabela(CancelaCouponMercafacil.IIiiIiiIIiIi(""));
			HashInclusaoExclusao.implantarHashRegistrosTabela(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
			
			SGBDManager.getInstance().atualizaSequence(ConnectionSql.getConnection(), CancelaCouponMercafacil.IIiiIiiIIiIi(""), getIdEcf());
			
			sucesso = true;
			
			rotinaCargaBaseLocal.atualizarUltimaCarga();
			
			apagaMovimentoAntigo();
		}
		else if(pdvControl.getConfiguracao().getInt(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")) == 1)
		{
			// Reached only when the load failed and the flag equals 1: confirming returns true,
			// refusing ends in a fatal error; with any other flag value the method returns false.
			if(pdvControl.confirma(CancelaCouponMercafacil.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), CancelaCouponMercafacil.IIiiIiiIIiIi(""), false))
			{
				return true;
			}
			else
			{
				pdvControl.erroFatal(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), CancelaCouponMercafacil.IIiiIiiIIiIi(""));
			}
		}
		
		return sucesso;
	}
	
	/**
	 * A null control record is logged and gives false, so no load happens. A missing last-load
	 * date falls back to 2010-01-01, which makes any later day due. Example: last load yesterday
	 * gives DAYS.between = 1 > 0, true; last load earlier today gives 0, true only when the branch
	 * CNPJ list is empty.
	 */
	private boolean fazCarga()
	{
		Controle controle = ControleRN.getInstance().buscar();
		
		if(controle == null)
		{
			pdvControl.getLog().escreve(Log.INFO, ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
			
			return NENHUMA == 5;
		}
		
		LocalDate ultimaCarga = null;
		
		if(controle.getUltimaCarga() != null)
		{
			ultimaCarga = controle.getUltimaCarga().toLocalDate();
		}
		
		if(ultimaCarga == null)
		{
			ultimaCarga = DataHoraFactory.of(2010, 1, 1);
		}
		
		return (ChronoUnit.DAYS.between(ultimaCarga, DataHoraFactory.getDataHora().toLocalDate()) > 0 || FilialRN.getInstance().buscarCNPJFiliais().isEmpty());
	}

	
	private void apagaMovimentoAntigo()
	{
		// The cutoff is today minus a configured number of days, default 60. Each of the four
		// table names below is spliced between a fixed prefix and suffix, and the cutoff is the
		// statement's only parameter.
		LocalDate data = DataHoraFactory.getData().minusDays(pdvControl.getConfiguracao().getInt(CancelaCouponMercafacil.IIiiIiiIIiIi(""), 60));
		
		String[] tabelas =
		{
			ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), CancelaCouponMercafacil.IIiiIiiIIiIi(""),
			ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), CancelaCouponMercafacil.IIiiIiiIIiIi("")
		};
		
		for(int i = 0; i < tabelas.length; i++)
		{
			Sql sql = new SqlNativo(ConfiguradorSelfCheckout.IIiiIiiIIiIi("") + tabelas[i] + CancelaCouponMercafacil.IIiiIiiIIiIi(""));
			sql.setDate(1, data);
			sql.executaUpdate();
			sql.close();
		}
		
		// A fifth statement, outside the loop, gets the same cutoff date.
		Sql sql = new SqlNativo(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
		sql.setDate(1, data);
		sql.executaUpdate();
		sql.close();
	}
	
	private Long getIdEcf()
	{
		// Takes the value from the first row reached by next() and closes the statement before
		// returning it.
		Sql sql = new SqlNativo(CancelaCouponMercafacil.IIiiIiiIIiIi(""));
		sql.executaQuery();
		sql.next();
		Long idEcf = sql.getLong(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
		sql.close();
		return idEcf;
	}

	// Undoes the XOR obfuscation of a string, walking from the end and alternating two keys
	public static String IIiiIiiIIiIi(Object texto)
	{
		// Works from the last character backwards: the last one is XORed with 61, the one before
		// with 95, and so on in turn; the result has the input's length.
		String origem = (String) texto;
		int tamanho = origem.length();
		char[] resultado = new char[tamanho];
		int chavePrimeira = 61;
		int chaveSegunda = 95;
		int posicao = tamanho - 1;
		while(posicao >= 0)
		{
			resultado[posicao] = (char) (origem.charAt(posicao) ^ chavePrimeira);
			posicao--;
			if(posicao < 0)
			{
				break;
			}
			resultado[posicao] = (char) (origem.charAt(posicao) ^ chaveSegunda);
			posicao--;
		}
		return new String(resultado);
	}

	/**
	 * Returns the argument cast to String; decodeString and decodifica do the same.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}

	public static String decodifica(Object texto) {
		return (String) texto;
	}
}
