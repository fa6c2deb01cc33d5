/*
 * Business rules for Z reductions, each identified by an ECF serial number and a CRZ counter. Most
 * methods only forward queries to a ReducaoZDAO. The class also checks that a reduction's gross
 * sales match its grand totals, and it scans a queried range for repeated or missing CRZ numbers
 * per serial. It can also rebuild the grand-total chain of a CRZ range, going up or down, and save
 * each reduction as it goes.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import java.math.BigDecimal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ReducaoZCorrigirGTAux;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.regranegocio.ReducaoZCommonRN;
import br.telnerio.commons.modulo.pdv.dao.ReducaoZDAO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import evdemex.servidor.service.BlocoxServiceURL;

public class ReducaoZRN extends ReducaoZCommonRN {

    /**
     * Created eagerly and returned by getInstance. The constructor is public, so callers can still
     * build other instances, each with its own DAO.
     */
    private static final ReducaoZRN instance = new ReducaoZRN();

	/** Gross sales of the day of the Z reduction: final grand total minus the initial one. */
	public BigDecimal calculaVendaBruta(ReducaoZ reducaoZ) {
		// Missing totals count as zero. For example, gtFinal 1500.00 and gtInicial 1200.00 give
		// 300.00, and a null gtInicial returns gtFinal unchanged.
		BigDecimal gtFinal = reducaoZ.getGtFinal() != null ? reducaoZ.getGtFinal() : BigDecimal.ZERO;
		BigDecimal gtInicial = reducaoZ.getGtInicial() != null ? reducaoZ.getGtInicial() : BigDecimal.ZERO;
		return gtFinal.subtract(gtInicial);
	}

	/** The gross sales recorded agree with the grand totals of the reduction. */
	public boolean isValorConsistente(ReducaoZ reducaoZ) {
		BigDecimal vendaBruta = reducaoZ.getVendaBruta() != null ? reducaoZ.getVendaBruta() : BigDecimal.ZERO;
		// compareTo ignores scale, so 300.0 and 300.00 agree. A reduction with no totals and no
		// recorded gross sales compares zero with zero and passes.
		return calculaVendaBruta(reducaoZ).compareTo(vendaBruta) == 0;
	}

    public static ReducaoZRN getInstance() {
        return instance;
    }

    public ReducaoZRN() {
        super(new ReducaoZDAO());
    }

    @Override
    public ReducaoZDAO getDao() {
        // The cast matches the ReducaoZDAO that the constructor hands to the parent.
        return (ReducaoZDAO) super.getDao();
    }

    public boolean existeReducaoZNoServidor(String numeroSerie, LocalDate data, int crz) {
        return getDao().existeReducaoZNoServidor(numeroSerie, data, crz);
    }

    public ReducaoZ getUltimaReducao(String serial) {
        return getDao().getUltimaReducao(serial);
    }
    
    public List<ReducaoZ> buscarReducaoZParaReplicar() {
        return getDao().buscarReducaoZParaReplicar();
    }

    public List<ReducaoZ> buscarListaReducaoZ(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Integer crzInicial, Integer crzFinal, String numeroSerie) {
        return getDao().buscarListaReducaoZ(sessao, dataInicial, dataFinal, crzInicial, crzFinal, numeroSerie);
    }
    
    /**
     * Returns the reductions in query order, together with warnings about CRZs that repeat or are
     * missing within each serial.
     */
    public ReducaoZCorrigirGTAux buscaListaReducaoZCorrigirGT(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Integer crzInicial, Integer crzFinal, String numeroSerie) {
        ReducaoZCorrigirGTAux aux = new ReducaoZCorrigirGTAux();
    	List<String> advertencias = new ArrayList<>();
        List<ReducaoZ> reducoes = buscarListaReducaoZ(sessao, dataInicial, dataFinal, crzInicial, crzFinal, numeroSerie);
        // Maps serial to (CRZ to date). Both levels are TreeMaps, so the gap warnings come out by
        // serial and then by ascending CRZ.
        Map<String, Map<Integer, LocalDate>> mapReducoes = new TreeMap<>();
        for (ReducaoZ reducao : reducoes) {
        	mapReducoes.computeIfAbsent(reducao.getNumeroSerie(), k -> new TreeMap<>());
        	// A second reduction with the same serial and CRZ adds a warning. The put below then
        	// replaces the date kept for that CRZ with the later one.
        	if (mapReducoes.get(reducao.getNumeroSerie()).get(reducao.getCrz()) != null) {
        		advertencias.add(BlocoxServiceURL.IiIIiiiiiiIiiI("") + reducao.getNumeroSerie() + ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("") + reducao.getCrz() + BlocoxServiceURL.IiIIiiiiiiIiiI(""));
        	}
    		mapReducoes.get(reducao.getNumeroSerie()).put(reducao.getCrz(), reducao.getData());
		}
        Integer crzInicialSerie;
        Integer crzFinalSerie;
        // aponta as CRZs ausentes na sequência de cada número de série
        for (Map.Entry<String, Map<Integer, LocalDate>> entry : mapReducoes.entrySet()) {
        	LocalDate dataAux = null;
        	// Each inner map holds at least one CRZ, because it is only created for a reduction
        	// that is then put into it, so min and max always have a key.
        	crzInicialSerie = Collections.min(entry.getValue().keySet());
        	crzFinalSerie = Collections.max(entry.getValue().keySet());
        	// For example, CRZs 10, 11 and 13 make i run from 10 to 13. Only 12 is missing, and
        	// its warning carries the date of 11. The first CRZ is always present, so dataAux is
        	// set before any gap.
        	for (int i = crzInicialSerie; i <= crzFinalSerie; i++) {
        		if (entry.getValue().get(i) != null) {
        			dataAux = entry.getValue().get(i);
        		} else {
        			advertencias.add(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("") + entry.getKey() + BlocoxServiceURL.IiIIiiiiiiIiiI("") + i + ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataAux, "") + BlocoxServiceURL.IiIIiiiiiiIiiI(""));
        		}
        	}
        }
	    // The list is not sorted. Duplicates stay in it even though the map kept only one date per
	    // CRZ.
	    aux.setReducoesZ(reducoes);
	    aux.setAdvertencias(advertencias);
        return aux;
    }

    /**
     * Rebuilds the grand totals of the ECF's Z reductions from crzInicial up to crzFinal: the first starts at
     * gtInicial and each one adds its gross sales.
     */
    public void corrigeGTCrzCrescente(Sessao sessao, int crzInicial, int crzFinal, String numeroSerie, BigDecimal gtInicial,
            ListenerProgresso progresso) throws UnicoMensagemUsuarioException {
        // Null dates leave only the serial and the CRZ range as filters. The ascending sort makes
        // the chain start at crzInicial.
        List<ReducaoZ> reducoes = buscarListaReducaoZ(sessao, null, null, crzInicial, crzFinal, numeroSerie);
        reducoes.sort((a, b) -> Integer.compare(a.getCrz(), b.getCrz()));
        corrigeGT(sessao, reducoes, gtInicial, true, progresso);
    }

    /**
     * Rebuilds the grand totals of the ECF's Z reductions from crzFinal down to crzInicial: the last ends at
     * gtFinal and each one before ends where the next begins.
     */
    public void corrigeGTCrzDecrescente(Sessao sessao, int crzInicial, int crzFinal, String numeroSerie, BigDecimal gtFinal,
            ListenerProgresso progresso) throws UnicoMensagemUsuarioException {
        List<ReducaoZ> reducoes = buscarListaReducaoZ(sessao, null, null, crzInicial, crzFinal, numeroSerie);
        // Descending order makes the chain start at crzFinal and walk backwards.
        reducoes.sort((a, b) -> Integer.compare(b.getCrz(), a.getCrz()));
        corrigeGT(sessao, reducoes, gtFinal, false, progresso);
    }

    /**
     * Threads one running total through the list in the given order. Ascending, with base 1000 and
     * sales of 200 then 50: the first reduction goes 1000→1200 and the second 1200→1250.
     * Descending, with base 1250 and the same two reductions reversed: the later one goes
     * 1200→1250 and the earlier 1000→1200. Missing CRZs are not checked, so the chain runs
     * straight across any gap.
     */
    private void corrigeGT(Sessao sessao, List<ReducaoZ> reducoes, BigDecimal gtBase, boolean crescente,
            ListenerProgresso progresso) throws UnicoMensagemUsuarioException {
        // A determinate bar with one step per reduction.
        if (progresso != null) {
            progresso.setProgressoIndeterminado(false);
            progresso.setProgressoMaximo(reducoes.size());
        }
        // The whole loop, including every alterar call, runs inside the lambda given to
        // UnicoTransacao.persistir.
        UnicoTransacao.persistir(() -> {
            BigDecimal gt = gtBase != null ? gtBase : BigDecimal.ZERO;
            int posicao = 0;
            for (ReducaoZ reducao : reducoes) {
                // A null gross sale adds nothing, so that reduction gets equal initial and final
                // totals.
                BigDecimal vendaBruta = reducao.getVendaBruta() != null ? reducao.getVendaBruta() : BigDecimal.ZERO;
                if (crescente) {
                    reducao.setGtInicial(gt);
                    gt = gt.add(vendaBruta);
                    reducao.setGtFinal(gt);
                } else {
                    reducao.setGtFinal(gt);
                    gt = gt.subtract(vendaBruta);
                    reducao.setGtInicial(gt);
                }
                // Each reduction is saved right after its two totals are set, before the total
                // moves on to the next one.
                alterar(reducao, sessao);
                if (progresso != null) {
                    progresso.atualizaLabelAcao(reducao.getNumeroSerie() + " CRZ " + reducao.getCrz());
                    // The pre-increment makes the last reduction report reducoes.size(), the
                    // maximum set above.
                    progresso.setProgresso(++posicao);
                }
            }
        });
    }

    public List<String> buscarListaNumerosSerie(Sessao sessao) {
        return getDao().buscarListaNumerosSerie(sessao);
    }

	/**
	 * The buscarReducaoZ overloads and the previous and next lookups below only forward to the
	 * DAO. The DAO decides which record is picked and what is returned when none matches.
	 */
	public ReducaoZ buscarReducaoZ(LocalDate data, String filial) {
		return getDao().buscarReducaoZ(data, filial);
	}

	public ReducaoZ buscarReducaoZ(LocalDate data, String filial, int numero) {
		return getDao().buscarReducaoZ(data, filial, numero);
	}

	public ReducaoZ buscarReducaoZ(String filial, int numero) {
		return getDao().buscarReducaoZ(filial, numero);
	}

	public ReducaoZ buscarReducaoZAnterior(String filial, int numero) {
		return getDao().buscarReducaoZAnterior(filial, numero);
	}

	public ReducaoZ buscarReducaoZPosterior(String filial, int numero) {
		return getDao().buscarReducaoZPosterior(filial, numero);
	}

	public List<Map<String, Object>> buscarReducoesZFaltantesAD(LocalDate dataInicio, LocalDate dataFim, String filial) {
		return getDao().buscarReducoesZFaltantesAD(dataInicio, dataFim, filial);
	}
}
