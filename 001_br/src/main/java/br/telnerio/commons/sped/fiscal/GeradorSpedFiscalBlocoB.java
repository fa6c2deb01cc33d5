/*
 * Turns service invoices into the SPED Fiscal block B records and then totals them. The main
 * generator calls processarNotaFiscal for each invoice row and processarNFCe for each consumer
 * electronic invoice. Those calls fill the shared GeradorSpedFiscalModel: B020 records keyed per
 * note, each holding B025 children, and B030 records aggregated per model, series and date, each
 * holding B035 children. Child records are grouped by ISS rate plus service code. After every note
 * has been processed, apurarISS runs once and folds those maps into the B420 (per rate and code),
 * B440 (per participant and service type) and B470 (single grand total) registers.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
import br.telnerio.commons.sped.contribuicoes.IndicadorOperacaoNotaServico;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB020;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB025;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB030;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB035;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB420;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB440;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB470;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Iterator;

/**
 * The class holds no state of its own. Everything it produces is written into the model of the
 * owning generator, so results from several calls accumulate there.
 */
public class GeradorSpedFiscalBlocoB extends AbstractRemota
{
	/**
	 * Owner that supplies both the shared model and processarEntidade, which registers
	 * participants.
	 */
	private final GeradorSpedFiscal geradorSpedFiscal;
	
	public GeradorSpedFiscalBlocoB(GeradorSpedFiscal geradorSpedFiscal) 
	{
		this.geradorSpedFiscal = geradorSpedFiscal;
	} // Fim construtor

	public GeradorSpedFiscal getGeradorSpedFiscal()
	{
		return geradorSpedFiscal;
	}

	/**
	 * Every register map read or written below comes from this one model instance. Creating a
	 * separate model would silently drop records from the final file.
	 */
	private GeradorSpedFiscalModel getModel()
	{
		return getGeradorSpedFiscal().getModel();
	}
	
	/**
	 * Processa o bloco B de uma nota fiscal de serviço.
	 * 
	 * @param sql
	 * @throws UnicoMensagemUsuarioException
	 */
	public void processarNotaFiscal( Sql sql ) throws UnicoMensagemUsuarioException
	{
		// The model id is read from the current row of the caller's cursor. The caller must
		// already have positioned it with next().
		ModeloNotaFiscal modeloNotaFiscal = ModeloNotaFiscal.getById( sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );
		// Models without block B are ignored entirely, so no B020 or B030 is created for them.
		if ( modeloNotaFiscal.isGerarBlocoB() )
		{
			// Simplified service notes are aggregated into B030/B035 per series and day. Every
			// other block B model yields one B020/B025 per note.
			if ( modeloNotaFiscal.equals( ModeloNotaFiscal.NOTA_FISCAL_DE_SERVICOS_SIMPLIFICADA ) )
			{
				processarB030( sql, modeloNotaFiscal );
			}
			else
			{	
				processarB020( sql, modeloNotaFiscal );
			}
		} // Fim se for utilizar modelo de nota
	} // Fim do método
	
	
	/**
	 * Builds a B020 for a consumer invoice by copying identity fields from its already-built C100.
	 * The service is always marked as provided by the company. The ISS totals are left for
	 * processarB025NFCe to accumulate from the items.
	 */
	public void processarNFCe(RegistroC100 registroC100, Long idNota, Long codMunicipio){
		RegistroB020 registro = new RegistroB020();
		
		registro.setTipoServico( IndicadorOperacaoNotaServico.PRESTADO );
		registro.setIndicadorEmitente( registroC100.getTipoEmitente() );
		registro.setCodigoParticipante( registroC100.getCodigoEntidade() );
		registro.setCodigoModelo( registroC100.getModelo() );
		registro.setCodigoSituacaoDocumento( registroC100.getSituacaoDocumento() );
		registro.setSerieDocumento( registroC100.getSerieDocumento() );
		registro.setNumeroDocumento( registroC100.getNumeroDocumento() );
		registro.setChaveDocumento( registroC100.getChaveNFE() );
		registro.setDataEmissaoDocumento( registroC100.getDataEmissao() );
		registro.setValorTotalDocumento( registroC100.getValorTotalDocumento() );
		// Third-party material, subcontract, base deduction, withheld ISS and retention base are
		// fixed at zero. In apurarISS these zero values contribute nothing to the B470 retention
		// totals, and the B440 built from this note has no retained ISS, so it is discarded.
		registro.setValorMaterialTerceiros( BigDecimal.ZERO );
		registro.setValorSubempreitada( BigDecimal.ZERO );
		registro.setValorDeducaoBase( BigDecimal.ZERO );
		registro.setValorISSRetido( BigDecimal.ZERO );
		registro.setValorBaseRetencaoISS( BigDecimal.ZERO );
		registro.setCodigoMunicipioServico( codMunicipio.toString() );
		
		// The key is the note id followed by a constant suffix. This keeps these entries apart
		// from the plain note-id keys used in processarB020, even when ids coincide.
		getModel().getRegistrosB020().put( idNota + Endereco.IiIIiiiiiiIiiI("") , registro);
		
		// Must run after the put. The children and totals are added to the same object already
		// stored in the map.
		processarB025NFCe(registro, idNota);
		
	}
	
	/**
	 * Unlike processarB025, this version has no alternative service-code field. It also
	 * accumulates base and highlighted ISS onto the parent B020, because processarNFCe never sets
	 * those totals.
	 */
	private void processarB025NFCe(RegistroB020 registro, Long idNota){
		// The query is closed at the end of the method. An exception inside the loop would leave
		// it open.
		Sql sql = new Sql( getUSelectOperacaoItensServico(idNota ) );
		sql.executaQuery();
		
		while ( sql.next() )
		{
			
			BigDecimal aliquotaISS = sql.getBigDecimal( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
			BigDecimal valorTotalServico = sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") );
			String codigoServico = sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
			
			// A missing service code is only recorded as a file exception. The row is still
			// grouped and summed under whatever code value was read.
			if (Util.stringNullOrEmpty(codigoServico)){
				getModel().getExcecoesArquivo().add( new SpedException( Endereco.IiIIiiiiiiIiiI(""), RegistroB025.class, InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + sql.getString( Endereco.IiIIiiiiiiIiiI("") ) + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );
			}
			
			// The grouping key is the rate's BigDecimal text glued to the code. For example, rate
			// 5.00 and code "0107" give "5.000107". Because scale is part of the text, 5 and 5.00
			// land in different groups.
			String chave = aliquotaISS + codigoServico;
			
			// Items sharing rate and code are merged into one B025. The first item creates it, and
			// later items only add to it.
			RegistroB025 registroB025 = registro.getRegistrosB025().get( chave );
			if ( registroB025 == null )
			{
				registroB025 = new RegistroB025();
				registroB025.setCodigoServico( codigoServico );
				registroB025.setAliquotaISS( aliquotaISS );
				registro.getRegistrosB025().put( chave, registroB025 );
			}
			// Accounting value, ISS base and ISS amount all accumulate, so the B025 ends up
			// holding the sum over every matching item of this note.
			registroB025.somaParcelaValorContabil( valorTotalServico );
			registroB025.somaParcelaValorBaseCalculoISS( sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") ) );
			registroB025.somaParcelaValorISS( sql.getBigDecimal( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );
			
			// The parent totals grow with each item. A note with items of base 100 and 50 ends
			// with a B020 base of 150.
			registro.somaValorBaseISS( sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") ) );
			registro.somaValorISSDestacado( sql.getBigDecimal( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );
			
			// A null or zero rate counts the item's full service value as exempt, on both the
			// child and the parent note.
			if ( Util.bigDecimalNullOrZero( aliquotaISS ) ) 
			{
				// Isenta operação de servico com aliquota zerada
				registroB025.somaParcelaValorOperacaoIsentaISS( valorTotalServico );
				registro.somaValorOperacaoIsentaISS( valorTotalServico );
			}
		}
		// Releases the cursor opened for this note's items. The caller's own cursor is separate
		// and untouched.
		sql.close();
	}
	
	/**
	 * Processa o registro B020 - ISS recolhido pelas empresas prestadoras em seus documentos fiscais.
	 * @param sql
	 * @param modeloNotaFiscal 
	 */
	private void processarB020( Sql sql, ModeloNotaFiscal modeloNotaFiscal )
	{
		// Tipo Emissão
		TipoEmitente tipoEmitente 					= TipoEmitente.PROPRIO;					// Valor padrão: Emissão própria		
		// These defaults apply to self-issued notes. The check below switches both fields together
		// when the note's emission type is the third-party id.
		IndicadorOperacaoNotaServico tipoServico 	= IndicadorOperacaoNotaServico.PRESTADO;// Valor padrão: Serviço prestado
		
		// Emissão por terceiros
		if ( sql.getString( Endereco.IiIIiiiiiiIiiI("") ).equals( TipoEmissaoNotaFiscal.TERCEIROS.getId() ) )
		{
			// Notes issued by third parties are services the company contracted. In apurarISS they
			// are excluded from the B420 and B470 totals and reach only B440.
			tipoServico	 	= IndicadorOperacaoNotaServico.CONTRATADO;
			tipoEmitente 	= TipoEmitente.TERCEIROS; 
		}
		
		// Situação documento
		SituacaoDocumentoFiscal situacaoDocumentoFiscal = null;
		// The status is read as an integer. Only 0, 3 or 6 count as regular, and every other
		// value, including unknown ones, is treated as cancelled.
		Integer situacao = sql.getInt( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
		if ( situacao == 0 || situacao == 3 || situacao == 6 )
		{
			situacaoDocumentoFiscal = SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
		}
		else
		{
			situacaoDocumentoFiscal = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;
		}
		
		// Participante
		String codigoParticipante = "";
		// Somente documentos regulares processam a entidade
		if ( situacaoDocumentoFiscal.equals( SituacaoDocumentoFiscal.DOCUMENTO_REGULAR ) ) 
		{			
			// Processa as informações da entidade
			TipoPessoa tipoPessoaEntidade 	= EnumUtils.getPorId( TipoPessoa.class, sql.getInt( Endereco.IiIIiiiiiiIiiI("") ) );
			// The document number is stripped of its mask before the consumer-final test. A masked
			// but empty value therefore still counts as empty.
			String cpfCnpjEntidade 			= CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico ( sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );

			// Evitar processar registros com entidades inválidas
			boolean entidadeConsumidorFinal = (  TipoPessoa.FISICA.equals( tipoPessoaEntidade ) && ( Util.stringNullOrEmpty( cpfCnpjEntidade ) || cpfCnpjEntidade.equals( Endereco.IiIIiiiiiiIiiI("") ) ) );
			// An individual with no usable CPF is treated as the final consumer. The participant
			// code then stays empty and no participant record is generated.
			if ( ! entidadeConsumidorFinal ) 
			{
				codigoParticipante = sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
				// The participant must be registered with the main generator so the code written
				// into B020 refers to an existing participant entry.
				getGeradorSpedFiscal().processarEntidade( sql.getLong( Endereco.IiIIiiiiiiIiiI("") ), false );
			}
		} // Fim entidade

		// Numero documento
		String numeroDocumento = sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
		// A null or empty number falls back to another field of the same row.
		if ( Util.stringNullOrEmpty( numeroDocumento ) )
		{
			// Sem número da nota, usa o campo alternativo
			numeroDocumento = sql.getString( Endereco.IiIIiiiiiiIiiI("") );
		}
		
		// Data emissão
		LocalDate dataEmissao = null;
		String dataExportacao = sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
		// The trimmed text of one field decides which of two date fields becomes the emission
		// date. That text field must be non-null, since trim() is called on it directly.
		if ( dataExportacao.trim().equals( Endereco.IiIIiiiiiiIiiI("") ) ) 
		{
			dataEmissao = sql.getDate( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
		}
		else 
		{
			dataEmissao = sql.getDate( Endereco.IiIIiiiiiiIiiI("") ); 
		}
		
		// Cod. municipio fato gerador
		Long codigoMunicipioFatoGerador = sql.getLong( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
		// A null or zero municipality of the taxable event falls back to another municipality
		// field. The value is later written as text via toString, so the result must be non-null.
		if ( Util.longNullOuZero( codigoMunicipioFatoGerador ) )
		{
			codigoMunicipioFatoGerador = sql.getLong( Endereco.IiIIiiiiiiIiiI("") );
		} // Fim se o municipio for vazio		
		
		// ISS retido
		BigDecimal valorISSRetido = sql.getBigDecimal( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );

		// Criando o registro
		RegistroB020 registro20 = new RegistroB020();
		registro20.setTipoServico( tipoServico );
		registro20.setIndicadorEmitente( tipoEmitente );
		registro20.setCodigoParticipante( codigoParticipante );
		registro20.setCodigoModelo( modeloNotaFiscal );
		registro20.setCodigoSituacaoDocumento( situacaoDocumentoFiscal );
		registro20.setSerieDocumento( sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );
		registro20.setNumeroDocumento( numeroDocumento );
		registro20.setChaveDocumento( sql.getString( Endereco.IiIIiiiiiiIiiI("") ) );
		registro20.setDataEmissaoDocumento( dataEmissao );
		registro20.setValorTotalDocumento( sql.getBigDecimal( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );
		registro20.setValorMaterialTerceiros( BigDecimal.ZERO );
		registro20.setValorSubempreitada( BigDecimal.ZERO );
		registro20.setValorDeducaoBase( BigDecimal.ZERO );
		registro20.setValorBaseISS( sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") ) );
		registro20.setValorISSDestacado( sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") ) );
		registro20.setValorISSRetido( valorISSRetido );
		// The retention base is filled only when some ISS was withheld. Otherwise it stays zero,
		// so B470 and B440 never add a base without a matching withheld amount.
		registro20.setValorBaseRetencaoISS( ! Util.bigDecimalNullOrZero( valorISSRetido ) ? sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") ) : BigDecimal.ZERO );
		registro20.setCodigoMunicipioServico( codigoMunicipioFatoGerador.toString() );
		// Stored under the note id as text. A second call for the same id replaces the earlier
		// B020 along with its B025 children.
		getModel().getRegistrosB020().put( sql.getLong( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) + "", registro20 );
		
		// Processa os filhos
		processarB025( registro20, sql.getLong( Endereco.IiIIiiiiiiIiiI("") ) );
		
		
	} // Fim do método
	
	/**
	 * Processa o registro B025 - Detalhamento ISS recolhido agrupado por código tributário de ISS.
	 * 
	 * @param registro20
	 * @param idNotaFiscal
	 */
	private void processarB025( RegistroB020 registro20, Long idNotaFiscal )
	{
		// Runs a fresh query over the service items of this note only. The caller's cursor keeps
		// its position.
		Sql sql = new Sql( getUSelectNotaFiscalItensServico( idNotaFiscal ) );
		sql.executaQuery();
		
		while ( sql.next() )
		{
			// Grava o ISS para cada alíquota e código de serviço. Caso o código de serviço não exista, usa o alternativo
			BigDecimal aliquotaISS  = sql.getBigDecimal( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
			BigDecimal valorTotalServico = sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") );
			String codigoServico = sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
			
			// A missing primary service code is replaced by the alternative field before grouping,
			// so items lacking the first code can still form a proper group.
			if ( Util.stringNullOrEmpty( codigoServico ) )
			{
				codigoServico = sql.getString( Endereco.IiIIiiiiiiIiiI("") );
			}
			
			// If both codes are empty, an exception is logged for the file but the item is still
			// summed into a group.
			if ( Util.stringNullOrEmpty( codigoServico ) )
			{
				getModel().getExcecoesArquivo().add( new SpedException( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), RegistroB025.class, Endereco.IiIIiiiiiiIiiI("") + sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) + Endereco.IiIIiiiiiiIiiI("") ) );
			}
			
			// Same key scheme as the NFC-e path and as B420 in apurarISS. Those totals merge with
			// these groups only when rate text and code match exactly.
			String chave = aliquotaISS + codigoServico;
			
			RegistroB025 registroB025 = registro20.getRegistrosB025().get( chave );
			if ( registroB025 == null )
			{
				registroB025 = new RegistroB025();
				registroB025.setCodigoServico( codigoServico );
				registroB025.setAliquotaISS( aliquotaISS );
				registro20.getRegistrosB025().put( chave, registroB025 );
			}
			registroB025.somaParcelaValorContabil( valorTotalServico );
			registroB025.somaParcelaValorBaseCalculoISS( sql.getBigDecimal( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );
			registroB025.somaParcelaValorISS( sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") ) );
			// Zero or null rate means exempt. The item's whole value is added to the exempt total
			// of both the group and the note.
			if ( Util.bigDecimalNullOrZero( aliquotaISS ) ) // Isenta operação de servico com aliquota zerada
			{
				registroB025.somaParcelaValorOperacaoIsentaISS( valorTotalServico );
				registro20.somaValorOperacaoIsentaISS( valorTotalServico );
			}
		}// Fim do while
		
		// The cursor is released only on normal completion of the loop.
		sql.close();
	} // Fim do método	
	
	/**
	 * Processa o registro B030 - ISS próprio recolhido pelo tomador ou intermediário de operações de prestação de serviços.
	 * 
	 * @param sql
	 * @param modeloNotaFiscal 
	 */
	private void processarB030( Sql sql, ModeloNotaFiscal modeloNotaFiscal )
	{
		// Data emissão
		LocalDate dataEmissao = null;
		// The trimmed text of this field picks which date field is used. It must not be null.
		String dataSaida = sql.getString(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
		if ( dataSaida.trim().equals(Endereco.IiIIiiiiiiIiiI(""))) 
		{
			dataEmissao = sql.getDate(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
		} // Fim SE
		else 
		{
			dataEmissao = sql.getDate(Endereco.IiIIiiiiiiIiiI("")); 
		} // Fim SENAO			
		
		// Situação documento
		SituacaoDocumentoFiscal situacaoDocumentoFiscal = null;
		Integer situacao = sql.getInt(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
		// Same status rule as B020: 0, 3 and 6 are regular, and any other value is counted as
		// cancelled.
		if ( situacao == 0 || situacao == 3 || situacao == 6 )
		{
			situacaoDocumentoFiscal = SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
		} // Fim SE NFe regular
		else
		{
			situacaoDocumentoFiscal = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;
		} // Fim SENAO NFe não regular
		
		// Numero documento
		String numeroDocumento = sql.getString( Endereco.IiIIiiiiiiIiiI("") );
		if ( Util.stringNullOrEmpty( numeroDocumento ) )
		{
			// Sem número da nota, usa o campo alternativo
			numeroDocumento = sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
		} // Fim SE número foi marcado
		
		// Simplified notes issued by third parties are reported as a file exception. Processing
		// continues and the note is still aggregated below.
		if ( sql.getString( Endereco.IiIIiiiiiiIiiI("") ).equals( TipoEmissaoNotaFiscal.TERCEIROS.getId() ) )
		{
			getModel().getExcecoesArquivo().add( new SpedException( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), RegistroB025.class, Endereco.IiIIiiiiiiIiiI("") + numeroDocumento + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );
		}
		
		BigDecimal valorTotal = sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") );
		
		// Criando o registro
		RegistroB030 registroB030 			= null;
		String serieDocumento				= sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
		// Notes of the same model, series and emission date share one B030. For example, two notes
		// of series "1" on the same day both map to the key formed by the model id, then "1", then
		// the date's ISO text.
		String chaveRegistroB030			= modeloNotaFiscal.getId() + "" + serieDocumento + "" + dataEmissao;
		registroB030	 	= getModel().getRegistrosB030().get( chaveRegistroB030 );
		// The first note of a model, series and day creates the aggregate. Later notes only add to
		// it.
		if ( registroB030 == null )
		{
			registroB030 = new RegistroB030();
			registroB030.setCodigoModelo( modeloNotaFiscal );
			registroB030.setSerieDocumento( serieDocumento );
			registroB030.setDataEmissaoDocumentos( dataEmissao );
			getModel().getRegistrosB030().put( chaveRegistroB030, registroB030 );
		}
		// Each note overwrites the stored number, so the aggregate keeps the number of the last
		// note processed for that key.
		registroB030.setNumeroDocumento(numeroDocumento);
		boolean registroRegular = situacaoDocumentoFiscal.equals( SituacaoDocumentoFiscal.DOCUMENTO_REGULAR );
		// Only regular notes add values and item detail. Cancelled notes merely raise the
		// cancelled counter of the shared B030.
		if ( registroRegular )
		{
			registroB030.somaValorTotal( valorTotal );
			registroB030.somaValorAcumuladoBaseISS( sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") ) );
			registroB030.somaValorAcumuladoISSDestacado(sql.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")));
			
			// Processa os filhos
			processarB035( registroB030, sql.getLong( Endereco.IiIIiiiiiiIiiI("") ) );
		} // Fim SE o documento for regular
		else 
		{
			// A cancelled note adds one to the count, and its values are left out of the totals.
			registroB030.somaQuantidadeDocumentosCancelados();
		} // Fim SENAO NFe não regular
	} // Fim do método
	
	/**
	 * Processa o registro B035 - Detalhamento ISS próprio recolhido pelo tomador, no documento de prestação do serviço, agrupado por código tributário de ISS
	 * 
	 * @param registro30
	 * @param idNotaFiscal
	 */
	private void processarB035( RegistroB030 registro30, Long idNotaFiscal )
	{
		// Uses the same item query as processarB025, so both record families see identical
		// grouping inputs.
		Sql sql = new Sql( getUSelectNotaFiscalItensServico( idNotaFiscal ) );
		sql.executaQuery();
		
		while ( sql.next() )
		{
			// Aliquota
			BigDecimal aliquotaISS = sql.getBigDecimal(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
			
			// Valor total serviço
			BigDecimal valorTotalServico = sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") );
			
			// Registro B035
			String codigoServico = sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") );
			
			if ( Util.stringNullOrEmpty( codigoServico ) )
			{
				codigoServico = sql.getString( Endereco.IiIIiiiiiiIiiI("") );
			}
			
			if ( Util.stringNullOrEmpty( codigoServico ) )
			{
				getModel().getExcecoesArquivo().add( new SpedException( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), RegistroB025.class, Endereco.IiIIiiiiiiIiiI("") + sql.getString( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) + Endereco.IiIIiiiiiiIiiI("") ) );
			}
			
			// The rate text plus code key is the same one apurarISS rebuilds to find the matching
			// B420.
			String chave = aliquotaISS + codigoServico;
			
			RegistroB035 registro35 = registro30.getRegistrosB035().get(chave);
			if ( registro35 == null )
			{
				registro35 = new RegistroB035();
				registro35.setCodigoServico( codigoServico );
				registro35.setAliquotaISS( aliquotaISS );
				registro30.getRegistrosB035().put( chave, registro35 );
			}
			registro35.somaValorContabilParcela( valorTotalServico );
			registro35.somaValorBaseCalculoISSParcela( sql.getBigDecimal( InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );
			registro35.somaValorISSParcela( sql.getBigDecimal( Endereco.IiIIiiiiiiIiiI("") ) );
			// With a null or zero rate, the full service value is counted as exempt on the B035
			// and in the B030's accumulated exempt total, which later feeds B470.
			if (Util.bigDecimalNullOrZero(aliquotaISS))
			{
				// Isenta operação de servico com aliquota zerada
				registro35.somaValorOperacoesIsentasISSParcela( valorTotalServico );
				registro30.somaValorAcumuladoISSIsento( valorTotalServico );
			}
		}// Fim do while
		
		sql.close();
	}

	/**
	 * Exibe as informações dos itens que possui serviço para agrupá-las por código de serviço
	 * 
	 * @param idNotaFiscal
	 * @return USelect
	 */
	private USelect getUSelectNotaFiscalItensServico(Long idNotaFiscal)
	{
		// Query over the item rows of a note. It carries the fields read by processarB025 and
		// processarB035, plus a multivalued column built from two alternatives.
		USelect usql = new USelect(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
		usql.add( new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")) );
		usql.add( new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );
		
		usql.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")) );
		usql.add( new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")) );
		usql.add( new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")) );
		usql.add( new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")) );

		// Campo multivalorado
		String[] valores = { InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("") };
		// This column takes a value list instead of a single source; the exact combination is
		// defined by ColunaSQL.
		usql.add( new ColunaSQL("", Endereco.IiIIiiiiiiIiiI(""), valores ) );
		
		// Chaves estrangeiras
		usql.add( new Referencia(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")) );
		usql.add( new Referencia(Endereco.IiIIiiiiiiIiiI("")) );
		
		// Condição
		usql.add( new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId() ) );
		// The filters restrict the rows to items registered as services that belong to the given
		// note. A note without service items yields no rows and therefore no children.
		usql.add( new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal ) );
				
		return usql;
	} // Fim do método
	
	/**
	 * Exibe as informações dos itens da operação (Serviços)
	 * 
	 * @param idNotaFiscal
	 * @return USelect
	 */
	private USelect getUSelectOperacaoItensServico( Long idNotaFiscal )
	{
		// Same shape as the note item query but based on another source, serving NFC-e notes
		// through processarB025NFCe.
		USelect usql = new USelect(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
		usql.add( new ColunaSQL( Endereco.IiIIiiiiiiIiiI("" ), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") ) );
		usql.add( new ColunaSQL(Endereco.IiIIiiiiiiIiiI("") ) );
		
		usql.add(new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")) );
		usql.add( new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")) );
		usql.add( new ColunaSQL(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")) );

		// Campo multivalorado
		String[] colunas = { InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("") };
		usql.add( new ColunaSQL("", Endereco.IiIIiiiiiiIiiI(""), colunas ) );
		
		// Chaves estrangeiras
		usql.add( new Referencia(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")) );
		usql.add( new Referencia(Endereco.IiIIiiiiiiIiiI("")) );
		
		// Condição
		usql.add( new Condicao(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.SERVICO.getId() ) );
		// Items are filtered by service type and by the id passed in.
		usql.add( new Condicao(Endereco.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal ) );
				
		return usql;
	} // Fim do método	
	
	/**
	 * Must run once, after every note has been processed. Each call adds onto whatever B420, B440
	 * and B470 already hold, so a second call would double the totals.
	 */
	public void apurarISS()
	{
		// B030 aggregates of simplified notes go first. Each B035 is folded into the B420 for the
		// same rate and code, and each B030 is folded into the single B470.
		for ( RegistroB030 registro30 : getModel().getRegistrosB030().values() )
		{
			for ( RegistroB035 registro35 : registro30.getRegistrosB035().values() )
			{
				String chave = registro35.getAliquotaISS() + registro35.getCodigoServico();
				
				// B420 entries are created on demand and shared across B030 and B020 data. A rate
				// and code found in both paths yield one summed B420.
				RegistroB420 registro420 = getModel().getRegistrosB420().get( chave  );
				if ( registro420 == null )
				{
					registro420 = new RegistroB420();
					registro420.setAliquotaISS( registro35.getAliquotaISS() );
					registro420.setCodigoServico( registro35.getCodigoServico() );
					
					getModel().getRegistrosB420().put( chave, registro420 );
				}
				
				registro420.somaTotalizacaoValorContabil( registro35.getValorContabilParcela() );
				registro420.somaTotalizacaoValorBaseISS( registro35.getValorBaseCalculoISSParcela() );
				registro420.somaTotalizacaoValorISSIsento( registro35.getValorOperacoesIsentasISSParcela() );
				registro420.somaTotalizacaoValorISS( registro35.getValorISSParcela() );
			} // Fim for B035
			
			// B470 is a single record, created lazily by whichever loop first needs it. If no B030
			// or B020 exists, it stays null.
			RegistroB470 registro470 = getModel().getRegistrosB470();
			if ( registro470 == null ) 
			{
				registro470 = new RegistroB470();
				getModel().setRegistrosB470( registro470 );
			}
			
			registro470.somaValorTotalPrestacaoServico( registro30.getValorTotal() );
			registro470.somaValorTotalISSIsento( registro30.getValorAcumuladoISSIsento() );
			registro470.somaValorTotalBaseISS( registro30.getValorAcumuladoBaseISS() );
			registro470.somaValorTotalISSDestacado(registro30.getValorAcumuladoISSDestacado() );
		} // Fim do for B030
		
		// Each B020 is visited here, whether it is provided or contracted.
		for ( RegistroB020 registro20 : getModel().getRegistrosB020().values() )
		{
			// The B470 is created here even when the current B020 is contracted and adds nothing
			// to it.
			RegistroB470 registro470 = getModel().getRegistrosB470();
			if ( registro470 == null ) 
			{
				registro470 = new RegistroB470();
				getModel().setRegistrosB470( registro470 );
			}			
			
			// Only services provided by the company feed B420 and B470, including the retention
			// totals. Contracted services skip to the B440 step.
			if ( IndicadorOperacaoNotaServico.PRESTADO.equals( registro20.getTipoServico() ) )
			{
				for ( RegistroB025 registro25 : registro20.getRegistrosB025().values() )
				{
					String chave = registro25.getAliquotaISS() + registro25.getCodigoServico();
					
					RegistroB420 registro420 = getModel().getRegistrosB420().get( chave  );
					if ( registro420 == null )
					{
						registro420 = new RegistroB420();
						registro420.setAliquotaISS( registro25.getAliquotaISS() );
						registro420.setCodigoServico( registro25.getCodigoServico() );
						
						getModel().getRegistrosB420().put( chave, registro420 );
					}
					registro420.somaTotalizacaoValorContabil( registro25.getParcelaValorContabil() );
					registro420.somaTotalizacaoValorBaseISS( registro25.getParcelaValorBaseCalculoISS() );
					registro420.somaTotalizacaoValorISSIsento( registro25.getParcelaValorOperacaoIsentaISS() );
					registro420.somaTotalizacaoValorISS( registro25.getParcelaValorISS() );
				} // Fim for B025				
				
				registro470.somaValorTotalPrestacaoServico( registro20.getValorTotalDocumento() );
				registro470.somaValorTotalISSIsento( registro20.getValorOperacaoIsentaISS() );
				registro470.somaValorTotalBaseISS( registro20.getValorBaseISS() );
				registro470.somaValorTotalISSDestacado( registro20.getValorISSDestacado() );
				registro470.somaValorTotalBaseRetencaoISS( registro20.getValorBaseRetencaoISS() );
				registro470.somaValorTotalISSRetido( registro20.getValorISSRetido() );
			}
			
			// Grouping is by participant code plus service type id. The same participant therefore
			// gets separate B440 entries for provided and contracted services, and consumer-final
			// notes share the empty participant code.
			String chave = registro20.getCodigoParticipante() + "" + registro20.getTipoServico().getId();
			
			RegistroB440 registro440 = getModel().getRegistrosB440().get( chave );
			if ( registro440 == null )
			{
				registro440 = new RegistroB440();
				registro440.setCodigoParticipante( registro20.getCodigoParticipante() );
				registro440.setTipoServico( registro20.getTipoServico() );
				
				getModel().getRegistrosB440().put( chave, registro440 );
			} // Fim se registro == null
			
			registro440.somaTotalizacaoValorContabil( registro20.getValorTotalDocumento() );
			registro440.somaTotalizacaoValorBaseRetencaoISS( registro20.getValorBaseRetencaoISS() );
			registro440.somaTotalizacaoValorISSRetido( registro20.getValorISSRetido() );
			
		} // Fim do for B020
		
		// Removing through the iterator lets entries be dropped while the key set is traversed
		// without a ConcurrentModificationException.
		Iterator<String> iterator = getModel().getRegistrosB440().keySet().iterator();
		while ( iterator.hasNext() ) 
		{
			String chave = iterator.next();
			RegistroB440 registro = getModel().getRegistrosB440().get( chave );
			// A B440 whose total withheld ISS is null or zero is dropped. Only participant and
			// type groups that actually had ISS withheld remain in the register.
			if ( Util.bigDecimalNullOrZero( registro.getTotalizacaoValorISSRetido() ) ) // Não pode possuir registros zerados
			{
				iterator.remove();
			} // Fim se não é 0
		}
		
	} // Fim do método
	
} // Fim de GeradorSpedFiscalBlocoB
