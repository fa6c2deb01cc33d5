/*
 * Business rule for SaldoContabil balances, keyed by exercise, company and account. It forwards
 * lookups to SaldoContabilCommonDAO, merges two balances figure by figure, and validates a balance
 * before it is saved. Monthly figures live in properties whose names end in the month number 1 to
 * 12, so getValor and somaValor reach them through BeanUtil using a prefix plus the month.
 * validarObjeto cross-checks the balance against its ExercicioContabil and ContaContabil, each
 * fetched from its own pooled rule.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.dao.SaldoContabilCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.contabil.SaldoContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;

import java.math.BigDecimal;
import java.util.List;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class SaldoContabilCommonRN extends AbstractRegraNegocio<SaldoContabil, SaldoContabilCommonDAO> {

	public SaldoContabilCommonRN() {
		super(new SaldoContabilCommonDAO());
	}

	public SaldoContabilCommonRN(SaldoContabilCommonDAO dao) {
		super(dao);
	}
	
    /**
     * Reads the property named campo followed by the month: campo "valor" with mes 3 reads
     * "valor3". The caller casts the untyped result.
     */
    public Object getValor(SaldoContabil saldo, String campo, Integer mes) {
        return BeanUtil.get(saldo, campo+mes);
    }

	public SaldoContabil buscaSaldoContabil(Long idExercicio, Long idEmpresa, Long idContaContabil) {
		return getDao().buscaSaldoContabil(idExercicio, idEmpresa, idContaContabil);
	}

	/**
	 * List variant that also filters by account type and by any number of natures, all forwarded
	 * unchanged to the DAO.
	 */
	public List<SaldoContabil> buscaSaldoContabil(Long idExercicio, Long idEmpresa,  TipoContaContabil tipoContaContabil, Long idContaContabil, NaturezaContaContabil... naturezaContaContabil) {
		return getDao().buscaSaldoContabil(idExercicio, idEmpresa, tipoContaContabil, idContaContabil,  naturezaContaContabil);
	}
	
	public List<SaldoContabil> buscaSaldoContabilPorEmpresa(Long idExercicio, Long idEmpresa, Long idContaContabil){
	    return getDao().buscaSaldoContabilPorEmpresa(idExercicio,idEmpresa, idContaContabil);
	}
	
	/**
	 * Merges adc into novo in place, summing BigDecimal figures while only reading from adc. Every
	 * summed field must be non-null on both objects, since BigDecimal.add throws on null.
	 */
	public void agruparSaldoContabil(SaldoContabil novo, SaldoContabil adc){
	    // For each month 1 to 12 there are four calls, each pairing a property prefix written on
	    // novo with one read from adc.
	    for (int mes = 1; mes <= 12; mes++) {
	        somaValor(novo, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), mes, (BigDecimal) getValor(adc, PatchModel.IiIIiiiiiiIiiI(""), mes));
	        somaValor(novo, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), mes, (BigDecimal) getValor(adc, PatchModel.IiIIiiiiiiIiiI(""), mes));
	        somaValor(novo, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), mes, (BigDecimal) getValor(adc, PatchModel.IiIIiiiiiiIiiI(""), mes));
	        somaValor(novo, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), mes, (BigDecimal) getValor(adc, PatchModel.IiIIiiiiiiIiiI(""), mes));
	    }

        // The exercise-level totals carry no month suffix, so they are added directly after the
        // loop.
        novo.setSaldoFinalExercicio(novo.getSaldoFinalExercicio().add(adc.getSaldoFinalExercicio()));
	    novo.setSaldoContaAntesEncerramento(novo.getSaldoContaAntesEncerramento().add(adc.getSaldoContaAntesEncerramento()));
	}
	
    /**
     * Reads the current value of campo plus month, adds valor and writes the sum back. For
     * example, 10.00 stored plus 2.50 leaves 12.50 in that property.
     */
    public void somaValor(SaldoContabil saldoContabil, String campo, Integer mes, BigDecimal valor) {
        BeanUtil.set(saldoContabil, campo+mes, ((BigDecimal)BeanUtil.get(saldoContabil, campo+mes)).add(valor));
    }

    /**
     * Rejects the balance, in this order, when its exercise does not exist, or is closed either by
     * flag or by a closing date. It also rejects it when the account does not exist, when the
     * account's company differs from the exercise's, or when the account belongs to another
     * exercise. The exercise must be loaded first because the company check compares against it.
     */
    @Override
    public void validarObjeto(int opr, SaldoContabil obj, Sessao sessao) throws UnicoMensagemUsuarioException {
       ExercicioContabil ee = ExercicioContabilCommonRN.getInstance().buscarPorId(obj.getIdExercicio());
       
       if(ee == null) {
           throw new UnicoMensagemUsuarioException(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),PatchModel.IiIIiiiiiiIiiI(""));
       }
       
       if(ee.isEncerrado() || ee.getDataEncerramento() != null) {
           throw new UnicoMensagemUsuarioException(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),PatchModel.IiIIiiiiiiIiiI("")+ee.getAno()+AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
       }
       
       ContaContabil cc = ContaContabilCommonRN.getInstance().buscarPorId(obj.getIdContaContabil());
       
       if(cc == null) {
           throw new UnicoMensagemUsuarioException(PatchModel.IiIIiiiiiiIiiI(""),AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
       }
       
       // equals is called on the account's company id, so that id must be non-null here.
       if(!cc.getIdEmpresa().equals(ee.getIdEmpresa())) {
           throw new UnicoMensagemUsuarioException(PatchModel.IiIIiiiiiiIiiI(""),AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
       }
       
       if(!obj.getIdExercicio().equals(cc.getIdExercicioContabil())) {
           throw new UnicoMensagemUsuarioException(PatchModel.IiIIiiiiiiIiiI(""),AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
       }
       
    }

	/**
	 * Returns the instance that PoolRegraNegocio holds for this class.
	 */
	public static SaldoContabilCommonRN getInstance() {
		return (SaldoContabilCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(SaldoContabilCommonRN.class);
	}
}
