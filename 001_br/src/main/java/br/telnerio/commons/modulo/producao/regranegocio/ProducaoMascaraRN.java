/*
 * Business rules for production masks, which are templates that turn a running sequence number
 * into lot codes and serial numbers. The grid, combo and screen-title methods feed the user
 * interface. validaMascara checks a mask's characters against a whitelist and then against a
 * full-string regex. gerarMascaraLote and gerarNumerosSerie load the operation and its mask,
 * advance a counter held on either the session's branch or the produced product depending on the
 * mask type, save the new counter, and expand the mask with getMascaraMontada.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoProducaoMascara;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMascara;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;
import br.telnerio.commons.modulo.producao.dao.ProducaoMascaraDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProducaoMascaraRN extends AbstractRegraNegocio<ProducaoMascara, ProducaoMascaraDAO> {


	public ProducaoMascaraRN() {
		super(new ProducaoMascaraDAO());
	}


	/**
	 * Returns the pooled shared instance for this class instead of a new object; the cast relies
	 * on the pool keying instances by class.
	 */
	public static ProducaoMascaraRN getInstance(){
   		ProducaoMascaraRN boProducao = (ProducaoMascaraRN) PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoMascaraRN.class);
   		return boProducao;	 
   	}
	
	@Override
	public GridControler<?> getGrid(Sessao sessao) {
		// Four columns: the first has width 0 and flag false, and the other three have width 50
		// and flag true.
		List<ColunaSQL> colunas = new ArrayList<>();

		colunas.add(new ColunaSQL("", ProdutoGestor.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 50, true));
		return new GridControler<ProducaoMascara>(sessao, this, colunas);
	}
	
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		return new UnicoComboboxControler(this.getDao().getSelectCombo());
	}
	
	/**
	 * The title is a singular or plural prefix followed by a suffix built from whichever of the
	 * LOTE and NUMERO_SERIE features are active.
	 */
	public String getNomeTela(boolean singular) {
		FuncionalidadeManager funcionalidadeManager = FuncionalidadeManager.getInstance();
		StringBuilder lote = new StringBuilder();
		
		if (funcionalidadeManager.isAtiva(Funcionalidade.LOTE))
			lote.append(ProdutoGestor.IiIIiiiiiiIiiI(""));
		
		if (funcionalidadeManager.isAtiva(Funcionalidade.NUMERO_SERIE)) {
			// The separator goes in only when both features are active, so a single feature gives
			// no leading separator.
			if (lote.length() > 0)
				lote.append(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
			lote.append(ProdutoGestor.IiIIiiiiiiIiiI(""));
		}
		
		return (singular ? VendasPorFilialVenda.IiIIiiiiiiIiiI("") : ProdutoGestor.IiIIiiiiiiIiiI("")) + lote;
	}

	public boolean validaMascara(String mascara) {
		// Null or empty input is rejected before trimming, so the regex never sees an empty mask.
		if (Util.stringNullOrEmpty(mascara)) return false;
		mascara = mascara.trim().toUpperCase();
		
		// The cheap character whitelist runs first, and the regex runs only when every character
		// passed.
		boolean valida = verificaCaracte(mascara);
		
		if (valida) {
			Pattern pattern = Pattern.compile(VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
			Matcher matcher = pattern.matcher(mascara);
			// matches() requires the whole trimmed, upper-cased mask to fit the pattern, not just
			// a part of it.
			valida = matcher.matches();
		}
		
		return valida;
	}
	
	private boolean verificaCaracte(String mascara) {
		if (Util.stringNullOrEmpty(mascara)) return false;
		mascara = mascara.trim().toUpperCase();
		
		boolean valida = true;
		// The empty-string entries can never equal a one-character string, so only the non-empty
		// entries admit characters.
		List<String> validacao = Arrays.asList( 
				ProdutoGestor.IiIIiiiiiiIiiI(""), 
				"",
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 
				"",
				ProdutoGestor.IiIIiiiiiiIiiI(""), 
				VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 
				""
		);
		
		for (Character caracter : mascara.toCharArray()) {
			// Any single character outside the list fails the whole mask at once.
			if (!validacao.contains(String.valueOf(caracter))) {
				valida = false;
				break;
			}
		}
		
		return valida;
	}
	

	/*
	 * Gera um lote
	 */
	public String gerarMascaraLote(Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
		// A null or zero id skips the lookup and ends in the same exception as an unknown
		// operation.
		ProducaoOrdemOperacao operacao = Util.longNullOuZero(idOperacao) ? null : ProducaoOrdemOperacaoRN.getInstance().buscarPorId(idOperacao);
		if (operacao == null)
			throw new UnicoMensagemUsuarioException(ProdutoGestor.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));

		ProducaoMascara mascara = Util.longNullOuZero(operacao.getIdProducaoMascara()) ? null : buscarPorId(operacao.getIdProducaoMascara());
		if (mascara == null)
			throw new UnicoMensagemUsuarioException(ProdutoGestor.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI("") + operacao.getCodigo());

		String resposta = "";
		// A mask record with empty text yields an empty lot code and leaves the counter untouched.
		if (!Util.stringNullOrEmpty(mascara.getMascara())) {
			// The counter is advanced and saved before the code is built, so a later failure in
			// getMascaraMontada still uses up that number.
			Long seqProximoValor = getSequenciaLote(sessao, mascara, operacao);
			resposta = getMascaraMontada(seqProximoValor, mascara.getMascara());
		}

		return resposta;
	}

	/**
	 * Increments and saves the lot counter of the session's branch or the produced product, chosen
	 * by the mask type. A null or zero counter restarts at 1, otherwise it grows by one: a stored
	 * 41 is saved as 42 and 42 is returned.
	 */
	private Long getSequenciaLote(Sessao sessao, ProducaoMascara mascara, ProducaoOrdemOperacao operacao)
			throws UnicoMensagemUsuarioException {
		Long seqProximoValor = 0L;
		if (mascara.getTipo().equals(TipoProducaoMascara.FILIAL)) {
			Filial filialAtualizar = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
			if (filialAtualizar != null) {
				filialAtualizar.setSequenciaLote(!Util.longNullOuZero(filialAtualizar.getSequenciaLote())
						? filialAtualizar.getSequenciaLote().longValue() + 1 : 1L);
				FilialRN.getInstance().alterar(filialAtualizar, sessao);
				seqProximoValor = filialAtualizar.getSequenciaLote();
			}
		} else if (mascara.getTipo().equals(TipoProducaoMascara.PRODUTO)) {
			Produto produtoAtualizar = ProdutoRN.getInstance().buscarPorId(operacao.getIdProdutoProduzido());
			if (produtoAtualizar != null) {
				produtoAtualizar.setSequenciaLote(!Util.longNullOuZero(produtoAtualizar.getSequenciaLote())
						? produtoAtualizar.getSequenciaLote().longValue() + 1 : 1L);
				ProdutoRN.getInstance().alterar(produtoAtualizar, sessao);
				seqProximoValor = produtoAtualizar.getSequenciaLote();
			}
		} else {
			// Any mask type other than FILIAL or PRODUTO is refused.
			throw new UnicoMensagemUsuarioException(ProdutoGestor.IiIIiiiiiiIiiI(""),
					VendasPorFilialVenda.IiIIiiiiiiIiiI("") + mascara + ProdutoGestor.IiIIiiiiiiIiiI(""));
		}
		
		// Still zero only when the branch or product lookup returned null, since a successful
		// increment is at least 1.
		if (Util.longNullOuZero(seqProximoValor))
			throw new UnicoMensagemUsuarioException(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 
					ProdutoGestor.IiIIiiiiiiIiiI(""));
		
		return seqProximoValor;
	}
	
	/*
	 * Gera os numeros de serie
	 */
	public List<ProdutoNumeroSerie> gerarNumerosSerie(Sessao sessao, Long idOperacao, Integer quantidade)
			throws UnicoMensagemUsuarioException {
		// Same lookups and failures as gerarMascaraLote, but the counter here is the separate
		// serial-number sequence.
		ProducaoOrdemOperacao operacao = Util.longNullOuZero(idOperacao) ? null : ProducaoOrdemOperacaoRN.getInstance()
				.buscarPorId(idOperacao);
		
		if (operacao == null)
			throw new UnicoMensagemUsuarioException(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""));

		ProducaoMascara mascara = Util.longNullOuZero(operacao.getIdProducaoMascara()) ? null : buscarPorId(operacao
				.getIdProducaoMascara());

		if (mascara == null)
			throw new UnicoMensagemUsuarioException(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("") + operacao.getCodigo());

		List<ProdutoNumeroSerie> listaRetorno = new ArrayList<>();
		String resposta = "";
		if (!Util.stringNullOrEmpty(mascara.getMascara())) {
			Long seqProximoValor = 0L;
			Produto produtoAtualizar = null;
			Filial filialAtualizar = null;
			if (mascara.getTipo().equals(TipoProducaoMascara.FILIAL)) {
				filialAtualizar = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
				// Unlike the lot counter, this one is only read here and is written back once
				// after the loop.
				if (filialAtualizar != null)
					seqProximoValor = !Util.longNullOuZero(filialAtualizar.getSequenciaNumeroSerie()) ? 
											filialAtualizar.getSequenciaNumeroSerie().longValue() : 0L;
			} else if (mascara.getTipo().equals(TipoProducaoMascara.PRODUTO)) {
				produtoAtualizar = ProdutoRN.getInstance().buscarPorId(operacao.getIdProdutoProduzido());
				if (produtoAtualizar != null)
					seqProximoValor = !Util.longNullOuZero(produtoAtualizar.getSequenciaNumeroSerie()) ? 
											produtoAtualizar.getSequenciaNumeroSerie() : 0L;
			} else {
				throw new UnicoMensagemUsuarioException(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 
						ProdutoGestor.IiIIiiiiiiIiiI("") + mascara + VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
			}
			
			// Each pass advances the counter before formatting. With a stored 10 and quantidade 3,
			// the numbers built use 11, 12 and 13, and 13 is saved. A quantidade of zero or less
			// builds nothing and saves the counter unchanged.
			while (quantidade > 0) {
				ProdutoNumeroSerie numeroSerie = new ProdutoNumeroSerie();
				seqProximoValor++;
				resposta = getMascaraMontada(seqProximoValor, mascara.getMascara());
				numeroSerie.setIdproduto(operacao.getIdProdutoProduzido());
				numeroSerie.setNumeroserie(resposta);
				listaRetorno.add(numeroSerie);
				quantidade--;
			}
			
			// Exactly one of these holds when the lookup succeeded, because only the branch
			// matching the mask type assigned a value.
			if (filialAtualizar != null) {
				filialAtualizar.setSequenciaNumeroSerie(seqProximoValor);
				FilialRN.getInstance().alterar(filialAtualizar, sessao);
			} else if (produtoAtualizar != null) {
				produtoAtualizar.setSequenciaNumeroSerie(seqProximoValor);
				ProdutoRN.getInstance().alterar(produtoAtualizar, sessao);
			} else {
				// Reached when the branch or product was not found; the numbers already built are
				// discarded along with the unsaved counter.
				throw new UnicoMensagemUsuarioException(ProdutoGestor.IiIIiiiiiiIiiI(""), 
						VendasPorFilialVenda.IiIIiiiiiiIiiI("") + mascara + ProdutoGestor.IiIIiiiiiiIiiI(""));
			}
		}

		return listaRetorno;
	}

	/**
	 * Substitutes the sequence into the mask, then replaces up to three date/time markers with
	 * values formatted from DataHoraFactory.getData().
	 */
	private String getMascaraMontada(Long seqProximoValor, String mascara) throws UnicoMensagemUsuarioException {
		String resposta = null;
		
		if (mascara.contains(VendasPorFilialVenda.IiIIiiiiiiIiiI(""))) {
			String mascara2 = mascara.toUpperCase();
			// The number of '#' characters becomes the width placed in the format string applied
			// to the sequence.
			long quantidade = mascara.chars().filter(ch -> ch == '#').count();
			// The span from the first to the last '#' is the part replaced by the formatted
			// number.
			String completar = Util.subString(mascara, mascara.indexOf('#') + 1, mascara.lastIndexOf('#') + 1 - mascara.indexOf('#'));
			String formata = String.format(ProdutoGestor.IiIIiiiiiiIiiI("") + quantidade + VendasPorFilialVenda.IiIIiiiiiiIiiI(""), seqProximoValor);
			// The replacement runs on the upper-cased copy, so the rest of the mask comes out
			// upper case.
			resposta = mascara2.replace(completar, Util.formatarString(formata, completar));
		} else {
			// With no placeholder the number is simply prefixed: sequence 7 and mask "x" give
			// "7X".
			resposta = seqProximoValor + mascara.toUpperCase();
		}
		
		if (Util.stringNullOrEmpty(resposta))
			throw new UnicoMensagemUsuarioException(ProdutoGestor.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
		
		if (resposta.contains(ProdutoGestor.IiIIiiiiiiIiiI(""))) {
			// The text between the two marker positions is used as a DateTimeFormatter pattern,
			// and then that same text is replaced by the formatted value.
			String formato = Util.subString(resposta, resposta.indexOf(VendasPorFilialVenda.IiIIiiiiiiIiiI("")) + 1,
					resposta.lastIndexOf(ProdutoGestor.IiIIiiiiiiIiiI("")) + 1 - resposta.indexOf(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
			String tempo = DataHoraFactory.getData().format(DateTimeFormatter.ofPattern(formato));
			resposta = resposta.replace(formato, tempo);
		}
		
		// The fixed markers below are expanded only after the custom pattern, so a marker left
		// over from that step can still be replaced here.
		if (resposta.contains(ProdutoGestor.IiIIiiiiiiIiiI(""))) {
			String tempo = DataHoraFactory.getData().format(DateTimeFormatter.ofPattern(VendasPorFilialVenda.IiIIiiiiiiIiiI("")));
			resposta = resposta.replace(ProdutoGestor.IiIIiiiiiiIiiI(""), tempo);
		}
		
		if (resposta.contains(VendasPorFilialVenda.IiIIiiiiiiIiiI(""))) {
			String tempo = DataHoraFactory.getData().format(DateTimeFormatter.ofPattern(ProdutoGestor.IiIIiiiiiiIiiI("")));
			resposta = resposta.replace(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), tempo);
		}
		
		return resposta;
	}
}
