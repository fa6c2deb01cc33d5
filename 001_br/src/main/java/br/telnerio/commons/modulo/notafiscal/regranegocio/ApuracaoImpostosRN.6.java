package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.sped.fiscal.IndicadorAtividade;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {

   private List<Filial>                 filiais;
   private LocalDate                    dataInicial;
   private LocalDate                    dataFinal;
   private Long                         idHierarquia;
   private List<CstPisCofins>           listaCstPisCofins;
   private List<CstICMS>                listaCstIcms;
   private List<CstSNICMS>              listaCsosn;
   private List<String>                 listaCfop;
   private String                       numeroNota;
   private String                       serieNota;
   private String                       modeloNota;
   private TipoPessoa                   tipoPessoa;
   private Long                         idProduto;
   private Long                         idReceitaSemContribuicao;
   private boolean                      filtraCfopCompleta;

   private void processarNotasFiscais(final boolean pConsiderarEntrada, final boolean pConsiderarSaida, final boolean pConsiderarSimples, final boolean pConsiderarRegimeAcumulado, final boolean pIgnorarZerados) {
      final List<Long> util = new ArrayList<Long>();
      if (ModuloManager.getInstance().isAtivo(Modulo.SPED_CONTRIBUICOES)) {
         util.addAll( this.filiais.stream().filter(pF -> { Filial matriz = null; return (matriz = FilialRN.getInstance().buscaMatriz(pF)) != null && matriz.getParametroSpedPisCofins().isEnviarCst49DevCompraNaoTrib(); }).map(Filial::getId).collect(Collectors.toList()));
      }

      final USelect select  = new USelect(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(""));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[]{ ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[]{ ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[]{ ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[]{ ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[]{ ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));

      // Subconsulta de contagem correlacionada a consulta principal
      final USelect selectContagem = new USelect(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
      selectContagem.add(new ColunaSQL(Funcao.COUNT, "", ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      selectContagem.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      selectContagem.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      selectContagem.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      selectContagem.add(new Condicao(OperadorLogico.E));
      selectContagem.add(new Condicao(Separador.ABRE_PARENTESIS));
      selectContagem.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
      selectContagem.add(new Condicao(OperadorLogico.OU));
      selectContagem.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
      selectContagem.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new ColunaSQL(selectContagem));

      select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ClassificacaoPromocao.IiIIiiiiiiIiiI("")), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));

      select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{ StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));

      select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
      (AbstractPojo[]) filiais.toArray(new Filial[0])));

      select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{ TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
      select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));

      if (tipoPessoa != null) {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoPessoa.getId().intValue()));
      }

      if (pConsiderarEntrada && pConsiderarSaida) {
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[]{ TipoNotaFiscal.SAIDA.getId(), TipoNotaFiscal.ENTRADA.getId() }));
      } else if (pConsiderarEntrada) {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
      } else {
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
      }

      if (!Util.listNullOrEmpty(listaCfop)) {
         select.add(new Condicao(OperadorLogico.E));
         select.add(new Condicao(Separador.ABRE_PARENTESIS));
         for (int index = 0; index < listaCfop.size(); index++) {
            if (index > 0){
               select.add(new Condicao(OperadorLogico.OU));
            }
            if (filtraCfopCompleta) {
               select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, listaCfop.get(index)));
            } else {
               select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, listaCfop.get(index)));
            }
         }
         
         select.add(new Condicao(Separador.FECHA_PARENTESIS));
      }

      if (pConsiderarSimples) {
         select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
      }

      if (!Util.longNullOuZero(idHierarquia)) {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquia));
      }

      if (!Util.listNullOrEmpty(listaCstIcms)) {
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaCstIcms));
      }
      
      if (!Util.listNullOrEmpty(listaCsosn)) {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaCsosn));
      }
      
      if (!Util.longNullOuZero(idReceitaSemContribuicao))  { 
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceitaSemContribuicao));
      }
      
      if (!Util.longNullOuZero(idProduto))  {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
      }
      
      if (!Util.stringNullOrEmpty(numeroNota)) {
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroNota));
      }
      
      if (!Util.stringNullOrEmpty(serieNota)) {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, serieNota));
      }
      
      if (!Util.stringNullOrEmpty(modeloNota)) {
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, modeloNota));
      }

      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new Condicao(OperadorLogico.OU));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));

      final Sql sql = new Sql(select);
      sql.executaQuery();

      while (sql.next()) {

         if (pIgnorarZerados && sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue() && sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) == 0) {
            continue;
         }

         final boolean transpLucroPresumido = sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == 1;
         final boolean transpIndustrial = sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) == 1 && sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == IndicadorAtividade.INDUSTRIAL.getId().intValue();
         final String tipoNota = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

         boolean notaSaida = tipoNota.equals(TipoNotaFiscal.SAIDA.getId());

         String cstPis = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
         BigDecimal valorPis = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
         BigDecimal valorCofins = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

         CstICMS cstIcms = EnumUtils.getPorId(CstICMS.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));

         TipoEmissaoNotaFiscal tipoEmissaoNF = EnumUtils.getPorId(TipoEmissaoNotaFiscal.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));

         // Ajusta CST PIS/COFINS para outras operacoes de saida quando se tratar de uma devolucao de compra sem PIS/COFINS e a matriz da filial possuir o parametro ativado
         if (util.contains(sql.getLong(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))) &&
             FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.getId().equals(sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))) &&
             notaSaida &&
             (Util.bigDecimalNullOrZero(valorPis) || Util.bigDecimalNullOrZero(valorCofins))) {

               cstPis = CstPisCofins.OUTRAS_OPERACOES_SAIDA.getId();
         }

         if (Util.listNullOrEmpty(listaCstPisCofins) || listaCstPisCofins.contains(EnumUtils.getPorId(CstPisCofins.class, cstPis))) {

            String ncm = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

            String cest = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

            if (!Util.stringNullOrEmpty(cest)) {
               ncm = ncm + " " + cest;
            }

            BigDecimal valorIcmsSt = BigDecimal.ZERO;
            BigDecimal valorFcpSt = BigDecimal.ZERO; 

            if (notaSaida || transpLucroPresumido || pConsiderarRegimeAcumulado) {
               valorIcmsSt = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
               valorFcpSt = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
            }

            BigDecimal valorIpi = BigDecimal.ZERO;

            if (notaSaida || transpIndustrial || pConsiderarRegimeAcumulado) {
               valorIpi = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
            }

            BigDecimal valorIcms = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

            // Ajusta valor do ICMS
            if (!notaSaida && pConsiderarRegimeAcumulado && Util.bigDecimalNullOrZero(valorIcms)) {
               valorIcms = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
            }

            // Ajusta valor do ICMS
            if (Util.bigDecimalNullOrZero(valorIcms) && sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == 1 && CstICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.equals(cstIcms)) {
               valorIcms = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
            }

            BigDecimal valorBase = sql.getBigDecimal("").multiply(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal valorBruto = valorBase;
            
            if (!notaSaida && !transpLucroPresumido) {
               valorBruto = valorBruto.add(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            }
            
            if (!notaSaida && !transpIndustrial) {
               valorBruto = valorBruto.add(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            }
            
            BigDecimal valorFcpInterno = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
            if (notaSaida && sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == 1) {
               valorIcms = BigDecimal.ZERO;
               valorPis = BigDecimal.ZERO;
               valorCofins = BigDecimal.ZERO;
               valorFcpInterno = BigDecimal.ZERO;
            }

               ApuracaoImpostoItemRelatorio item = new ApuracaoImpostoItemRelatorio();

               item.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
               item.setNumeroDocumento(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setCodigoCfop(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setGrupoProduto(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setAliquotaIcms(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setAliquotaReducaoIcms(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setDescricaoCfop(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setValorLiquido(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setValorBase(valorBase);
               item.setValorBruto(valorBruto);
               item.setIcms(valorIcms);
               item.setIss(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setIpi(valorIpi);
               item.setIcmsSt(valorIcmsSt);
               item.setPis(valorPis);
               item.setCofins(valorCofins);
               item.setCstPis(EnumUtils.getPorId(CstPisCofins.class, cstPis));
               item.setCstIcms(cstIcms);
               item.setCsosnIcms(EnumUtils.getPorId(CstSNICMS.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))));
               item.setNcm(ncm);
               item.setCodigoProduto(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setDescricaoProduto(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setAliquotaPis(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setAliquotaCofins(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setBasePisCofins(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setData(sql.getDate(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setValorFCPInterno(valorFcpInterno);
               item.setValorFCPST(valorFcpSt);
               item.setCodigoReceitaSemContribuicao(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setTipoCredito(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setCodigoAjusteDevolucao(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setFinalidade(EnumUtils.getPorId(FinalidadeEmissaoNfeCFOP.class, Integer.valueOf(sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")))));
               item.setItemOrigemNaoPossuiIcms(sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) != 1);
               item.setItemOrigemNaoPossuiPisCofins(sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) != 1);
               item.setDevolucaoAutomatica(sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) == 1);
               
               if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissaoNF)) {
                  item.setAbaterFcpCreditoIcms(sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == 1);
               }
               
               getItens().add(item);
            }
      }

      sql.close();
   }

}
