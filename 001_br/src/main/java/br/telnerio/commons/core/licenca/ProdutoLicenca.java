/*
 * Catalogues the licensable products with their integer id, key prefix, type, two flags and
 * optional helper objects, and equalsPorChave decides whether an activation key belongs to a
 * product. Each constant can carry up to four helpers: an identifier that replaces prefix
 * matching, an increment handler, a validator and a property object. Most constants have none of
 * these, so the getters often return null. The private Tipo value drives isBase, isUpgrade,
 * isAtualizacao and isAtivoParaCompra, while the family list drives isPertenceNaFamilia. Helpers
 * are built once per constant when the enum class initialises and are then shared by every caller.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.licenca.identificador.IdentificadorAtualizacao;
import br.telnerio.commons.core.licenca.identificador.IdentificadorEnterpriseManager;
import br.telnerio.commons.core.licenca.identificador.IdentificadorFichaProducao;
import br.telnerio.commons.core.licenca.identificador.IdentificadorIncrementoFilial;
import br.telnerio.commons.core.licenca.identificador.IdentificadorIncrementoTBPR;
import br.telnerio.commons.core.licenca.identificador.IdentificadorIncrementoUsuario;
import br.telnerio.commons.core.licenca.identificador.IdentificadorIncrementoUsuarioComanda;
import br.telnerio.commons.core.licenca.identificador.IdentificadorIncrementoUsuarioPOSIntegrado;
import br.telnerio.commons.core.licenca.identificador.IdentificadorIncrementoUsuarioUniMobPdv;
import br.telnerio.commons.core.licenca.identificador.IdentificadorIncrementoUsuarioUnimob;
import br.telnerio.commons.core.licenca.identificador.IdentificadorManager;
import br.telnerio.commons.core.licenca.identificador.IdentificadorOrdemProducao;
import br.telnerio.commons.core.licenca.identificador.IdentificadorPacoteManager;
import br.telnerio.commons.core.licenca.identificador.IdentificadorStart;
import br.telnerio.commons.core.licenca.identificador.InterfaceIdentificadorProdutoLicenca;
import br.telnerio.commons.core.licenca.incremento.IncrementoFilial;
import br.telnerio.commons.core.licenca.incremento.IncrementoTBPR;
import br.telnerio.commons.core.licenca.incremento.IncrementoUsuario;
import br.telnerio.commons.core.licenca.incremento.IncrementoUsuarioComanda;
import br.telnerio.commons.core.licenca.incremento.IncrementoUsuarioPOSIntegrado;
import br.telnerio.commons.core.licenca.incremento.IncrementoUsuarioUniMobPdv;
import br.telnerio.commons.core.licenca.incremento.IncrementoUsuarioUnimob;
import br.telnerio.commons.core.licenca.incremento.InterfaceIncrementoLicenca;
import br.telnerio.commons.core.licenca.propriedade.InterfacePropriedadeLicenca;
import br.telnerio.commons.core.licenca.propriedade.PropriedadeLicencaUniShop100;
import br.telnerio.commons.core.licenca.propriedade.PropriedadeLicencaUniShop1000;
import br.telnerio.commons.core.licenca.propriedade.PropriedadeLicencaUniShopIlimitado;
import br.telnerio.commons.core.licenca.validador.InterfaceValidadorLicenca;
import br.telnerio.commons.core.licenca.validador.ValidadorEnterpriseManager;
import br.telnerio.commons.core.licenca.validador.ValidadorEnterprisePlusGnio;
import br.telnerio.commons.core.licenca.validador.ValidadorEvdeMex;
import br.telnerio.commons.core.licenca.validador.ValidadorEvdeMexPlus;
import br.telnerio.commons.core.licenca.validador.ValidadorEvlarix;
import br.telnerio.commons.core.licenca.validador.ValidadorEvlarixPlus;
import br.telnerio.commons.core.licenca.validador.ValidadorIncrementoUsuarioManager;
import br.telnerio.commons.core.licenca.validador.ValidadorSpedContribuicoes;
import br.telnerio.commons.core.licenca.validador.ValidadorSpedContribuicoesMensal;
import br.telnerio.commons.core.licenca.validador.ValidadorSpedContribuicoesMensalPlus;
import br.telnerio.commons.core.licenca.validador.ValidadorSpedContribuicoesPlus;
import br.telnerio.commons.core.licenca.validador.ValidadorUniPdv;
import br.telnerio.commons.core.licenca.validador.ValidadorUniPdvPlus;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Products that can be licensed. A licence key names its product by the prefix before the code;
 * products with an identifier recognise their keys by pattern instead. Base products start a
 * family, upgrades move an installation to a larger package of the same family, and the others
 * are sold on top of a base licence.
 */
public enum ProdutoLicenca implements AbstractEnum<Integer> {

	/**
	 * Arguments in order are: id, key prefix, description, type, whether a CNPJ is required,
	 * whether the branch is asked for, identifier, increment handler, validator, property object
	 * and families. Ids run from 1 to 149 without gaps. A base with no identifier, like this one,
	 * is matched purely by comparing its prefix with the one LicencaCommonRN extracts from the
	 * key.
	 */
	UNIPLUS(1, "UNIPLUS", "Uniplus", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	GNIO(2, "GNIO", "Gnio", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.GNIO}),
	/**
	 * The single AGRUPADOR constant, listing all five families. equalsPorChave rejects it for any
	 * key before its prefix is looked at, and isAtivoParaCompra returns false for it.
	 */
	TODOS(3, "TODOS", "Todos", Tipo.AGRUPADOR, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	/**
	 * Has an identifier, so equalsPorChave asks IdentificadorManager and never compares the prefix
	 * MANAGER. A key that starts with that prefix still fails if the identifier answers false.
	 */
	MANAGER(4, "MANAGER", "Manager", Tipo.BASE, false, false, new IdentificadorManager(), null, null, null, new Familia[]{Familia.MANAGER}),
	UNIPLUS_START(5, "UNIPLUS_START", "Uniplus start", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.PLUS_START}),
	/**
	 * An add-on that pairs an identifier with an increment handler. MOBPDV, COMANDA, TABELA_PRECO,
	 * POS_INTEGRADO and INCREMENTO_FILIAL follow the same shape, each with its own classes.
	 */
	UNIMOB(6, "UNIMOB", "Unimob", Tipo.ADICIONAL, false, false, new IdentificadorIncrementoUsuarioUnimob(), new IncrementoUsuarioUnimob(), null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	MOBPDV(7, "MOBPDV", "Mobpdv", Tipo.ADICIONAL, false, false, new IdentificadorIncrementoUsuarioUniMobPdv(), new IncrementoUsuarioUniMobPdv(), null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	COMANDA(8, "COMANDA", "Comanda", Tipo.ADICIONAL, false, false, new IdentificadorIncrementoUsuarioComanda(), new IncrementoUsuarioComanda(), null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	PORTAL_CANAL(9, "PORTAL_CANAL", "Portal canal", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	SPED(10, "SPED", "Sped", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	/**
	 * The START family base with its own identifier. MEI is the other START base and, lacking an
	 * identifier, is matched by prefix.
	 */
	START(11, "START", "Start", Tipo.BASE, false, false, new IdentificadorStart(), null, null, null, new Familia[]{Familia.START}),
	ATIVO_IMOBILIZADO(12, "ATIVO_IMOBILIZADO", "Ativo imobilizado", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	ORDEMDEPRODUCAO(13, "ORDEMDEPRODUCAO", "Ordemdeproducao", Tipo.ADICIONAL, false, false, new IdentificadorOrdemProducao(), null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	UNINFCEPLUS(14, "UNINFCEPLUS", "Uninfceplus", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	/**
	 * A base product limited to MANAGER, while UNINFCEPLUS just above is an add-on open to all
	 * five families.
	 */
	UNINFCE(15, "UNINFCE", "Uninfce", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.MANAGER}),
	/**
	 * perguntaFilial is true here, and among all constants it is true only for GESTAO_COMPRAS,
	 * SPED_CONTRIBUICOES_PLUS, SPED_PISCOFINS_PLUS, COTACAO_ONLINE and GESTAO_CUSTO_PRECO_PLUS.
	 */
	GESTAO_COMPRAS(16, "GESTAO_COMPRAS", "Gestao compras", Tipo.ADICIONAL, false, true, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	GOURMET_START(17, "GOURMET_START", "Gourmet start", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.PLUS_START}),
	EXPEDICAO(18, "EXPEDICAO", "Expedicao", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	GOURMET(19, "GOURMET", "Gourmet", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	/**
	 * Carries a validator but no identifier, so its keys are still recognised by prefix. The
	 * validator is reached only through getValidador.
	 */
	SPED_CONTRIBUICOES_PLUS(20, "SPED_CONTRIBUICOES_PLUS", "Sped contribuicoes plus", Tipo.ADICIONAL, false, true, null, null, new ValidadorSpedContribuicoesPlus(), null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	SPED_CONTRIBUICOES(21, "SPED_CONTRIBUICOES", "Sped contribuicoes", Tipo.ADICIONAL, false, false, null, null, new ValidadorSpedContribuicoes(), null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_DOTZ(22, "INTEGRACAO_DOTZ", "Integracao dotz", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	COTACAO(23, "COTACAO", "Cotacao", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	MDFE(24, "MDFE", "Mdfe", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	CTE(25, "CTE", "Cte", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	STORE_START(26, "STORE_START", "Store start", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.PLUS_START}),
	SPED_PISCOFINS_PLUS(27, "SPED_PISCOFINS_PLUS", "Sped piscofins plus", Tipo.ADICIONAL, false, true, null, null, new ValidadorSpedContribuicoesMensalPlus(), null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	CRM(28, "CRM", "Crm", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	SERVICE_START(29, "SERVICE_START", "Service start", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.PLUS_START}),
	/**
	 * requerCNPJ is true here, and otherwise only for MULTIEMPRESA, MULTICNPJ, ENTERPRISE_PLUS,
	 * ENTERPRISE_GNIO, FRANQUEADO and KIT_INTELIGENTE. This constant also combines an identifier
	 * with a validator and lists only the MANAGER family.
	 */
	ENTERPRISE(30, "ENTERPRISE", "Enterprise", Tipo.ADICIONAL, true, false, new IdentificadorEnterpriseManager(), null, new ValidadorEnterpriseManager(), null, new Familia[]{Familia.MANAGER}),
	SPED_PISCOFINS(31, "SPED_PISCOFINS", "Sped piscofins", Tipo.ADICIONAL, false, false, null, null, new ValidadorSpedContribuicoesMensal(), null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	MULTIEMPRESA(32, "MULTIEMPRESA", "Multiempresa", Tipo.ADICIONAL, true, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	UNIPAFPLUS(33, "UNIPAFPLUS", "Unipafplus", Tipo.ADICIONAL, false, false, null, null, new ValidadorEvdeMexPlus(), null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	PRODUCAO(34, "PRODUCAO", "Producao", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	/**
	 * A base product with a validator. EVLARIX and UNIPDV have the same shape, and all three are
	 * limited to the MANAGER family.
	 */
	EVDEMEX(35, "EVDEMEX", "Evdemex", Tipo.BASE, false, false, null, null, new ValidadorEvdeMex(), null, new Familia[]{Familia.MANAGER}),
	UNISATPLUS(36, "UNISATPLUS", "Unisatplus", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	RECLASSIFICACAO(37, "RECLASSIFICACAO", "Reclassificacao", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	OS(38, "OS", "Os", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	MULTICNPJ(39, "MULTICNPJ", "Multicnpj", Tipo.ADICIONAL, true, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	MARKET_START(40, "MARKET_START", "Market start", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.PLUS_START}),
	INTEGRACAO_ECOMMERCE(41, "INTEGRACAO_ECOMMERCE", "Integracao ecommerce", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	/**
	 * ENTERPRISE_PLUS and ENTERPRISE_GNIO each build their own ValidadorEnterprisePlusGnio, so
	 * they share the class but not the object. They differ in the single family each one lists.
	 */
	ENTERPRISE_PLUS(42, "ENTERPRISE_PLUS", "Enterprise plus", Tipo.ADICIONAL, true, false, null, null, new ValidadorEnterprisePlusGnio(), null, new Familia[]{Familia.PLUS}),
	DASHBOARD(43, "DASHBOARD", "Dashboard", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	UNIPLUS_GO(44, "UNIPLUS_GO", "Uniplus go", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	TABELA_PRECO(45, "TABELA_PRECO", "Tabela preco", Tipo.ADICIONAL, false, false, new IdentificadorIncrementoTBPR(), new IncrementoTBPR(), null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	RTC_SN(46, "RTC_SN", "Rtc sn", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	RTC_LP(47, "RTC_LP", "Rtc lp", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	/**
	 * Prefix matching uses String.equals, so RTC, RTC_SN and RTC_LP are told apart only by the
	 * exact prefix string LicencaCommonRN returns, never by a partial match.
	 */
	RTC(48, "RTC", "Rtc", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	GO_WEB(49, "GO_WEB", "Go web", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	EVLARIX2(50, "EVLARIX2", "Evlarix2", Tipo.ADICIONAL, false, false, null, null, new ValidadorEvlarixPlus(), null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	ENTERPRISE_GNIO(51, "ENTERPRISE_GNIO", "Enterprise gnio", Tipo.ADICIONAL, true, false, null, null, new ValidadorEnterprisePlusGnio(), null, new Familia[]{Familia.GNIO}),
	COTACAO_ONLINE(52, "COTACAO_ONLINE", "Cotacao online", Tipo.ADICIONAL, false, true, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	CONTABILIDADE(53, "CONTABILIDADE", "Contabilidade", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	/**
	 * A family-specific add-on listed only for PLUS, with CENTRO_CUSTO_GNIO as its GNIO
	 * counterpart. For this constant, isPertenceNaFamilia(Familia.GNIO) is false.
	 */
	CENTRO_CUSTO_UNIPLUS(54, "CENTRO_CUSTO_UNIPLUS", "Centro custo uniplus", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	CENTRO_CUSTO_GNIO(55, "CENTRO_CUSTO_GNIO", "Centro custo gnio", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.GNIO}),
	CARTAO_FIDELIDADE(56, "CARTAO_FIDELIDADE", "Cartao fidelidade", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	UNICHEFPLUS(57, "UNICHEFPLUS", "Unichefplus", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	STORE(58, "STORE", "Store", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	SMS3VTEL(59, "SMS3VTEL", "Sms3vtel", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	OPFISCAL(60, "OPFISCAL", "Opfiscal", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	NF_SERVICO(61, "NF_SERVICO", "Nf servico", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_MERCAFACIL_TEMPO_REAL(62, "INTEGRACAO_MERCAFACIL_TEMPO_REAL", "Integracao mercafacil tempo real", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	GNRE(63, "GNRE", "Gnre", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	GESTAO_CUSTO_PRECO_PLUS(64, "GESTAO_CUSTO_PRECO_PLUS", "Gestao custo preco plus", Tipo.ADICIONAL, false, true, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	ECOMMERCE(65, "ECOMMERCE", "Ecommerce", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	CONTRATO(66, "CONTRATO", "Contrato", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	SYSTAX(67, "SYSTAX", "Systax", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	SMS(68, "SMS", "Sms", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	SERVICE(69, "SERVICE", "Service", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	INTEGRACAO_FISCAL(70, "INTEGRACAO_FISCAL", "Integracao fiscal", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	DESTAXA(71, "DESTAXA", "Destaxa", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	CONCIFLEX(72, "CONCIFLEX", "Conciflex", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	ALERTA_FISCAL_PLUS(73, "ALERTA_FISCAL_PLUS", "Alerta fiscal plus", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	ALERTA_FISCAL_GNIO(74, "ALERTA_FISCAL_GNIO", "Alerta fiscal gnio", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.GNIO}),
	/**
	 * Only the three UNIPLUS_SHOP constants set a property object, so getPropriedade returns null
	 * for every other product.
	 */
	UNIPLUS_SHOP_ILIMITADO(75, "UNIPLUS_SHOP_ILIMITADO", "Uniplus shop ilimitado", Tipo.ADICIONAL, false, false, null, null, null, new PropriedadeLicencaUniShopIlimitado(), new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	UNIPLUS_SHOP1000(76, "UNIPLUS_SHOP1000", "Uniplus shop1000", Tipo.ADICIONAL, false, false, null, null, null, new PropriedadeLicencaUniShop1000(), new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	UNIPLUS_SHOP100(77, "UNIPLUS_SHOP100", "Uniplus shop100", Tipo.ADICIONAL, false, false, null, null, null, new PropriedadeLicencaUniShop100(), new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	SELFCHECKOUT(78, "SELFCHECKOUT", "Selfcheckout", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	/**
	 * An UPGRADE, so isUpgrade is true and isBase is false. PSTORE, PSERVICE, PMARKET, PGOURMET
	 * and PPLUS also list only PLUS, while PMANAGER lists only MANAGER.
	 */
	PSUPERMARKET(79, "PSUPERMARKET", "Psupermarket", Tipo.UPGRADE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	PROG_REAJUSTE_PRECO(80, "PROG_REAJUSTE_PRECO", "Prog reajuste preco", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	PDV_OFFLINE(81, "PDV_OFFLINE", "Pdv offline", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	MARKET(82, "MARKET", "Market", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	INTEGRACAO_MERCAFACIL(83, "INTEGRACAO_MERCAFACIL", "Integracao mercafacil", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_CRESCE_VENDAS(84, "INTEGRACAO_CRESCE_VENDAS", "Integracao cresce vendas", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_ACCERA(85, "INTEGRACAO_ACCERA", "Integracao accera", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	GOURMET_SELFCHECKOUT(86, "GOURMET_SELFCHECKOUT", "Gourmet selfcheckout", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	FRANQUIA(87, "FRANQUIA", "Franquia", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	DESTDA(88, "DESTDA", "Destda", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	CONTROLE_LOTE(89, "CONTROLE_LOTE", "Controle lote", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	TROCAR_RAZAO_SOCIAL(90, "TROCAR_RAZAO_SOCIAL", "Trocar razao social", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	SUPER_MARKET(91, "SUPER_MARKET", "Super market", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	REGIME_ESPECIAL(92, "REGIME_ESPECIAL", "Regime especial", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	PSTORE(93, "PSTORE", "Pstore", Tipo.UPGRADE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	PSERVICE(94, "PSERVICE", "Pservice", Tipo.UPGRADE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	POS_INTEGRADO(95, "POS_INTEGRADO", "Pos integrado", Tipo.ADICIONAL, false, false, new IdentificadorIncrementoUsuarioPOSIntegrado(), new IncrementoUsuarioPOSIntegrado(), null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	PMARKET(96, "PMARKET", "Pmarket", Tipo.UPGRADE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	PGOURMET(97, "PGOURMET", "Pgourmet", Tipo.UPGRADE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	MEI(98, "MEI", "Mei", Tipo.BASE, false, false, null, null, null, null, new Familia[]{Familia.START}),
	INTEGRACAO_BOA_VISTA(99, "INTEGRACAO_BOA_VISTA", "Integracao boa vista", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	/**
	 * Has an increment handler but no identifier, so unlike INCREMENTO_USUARIO its keys are
	 * matched by the prefix INCREMENTO_USUARIO_PLUS. INCREMENTO_USUARIO_GNIO mirrors it for GNIO.
	 */
	INCREMENTO_USUARIO_PLUS(100, "INCREMENTO_USUARIO_PLUS", "Incremento usuario plus", Tipo.ADICIONAL, false, false, null, new IncrementoUsuario(), null, null, new Familia[]{Familia.PLUS}),
	FRANQUEADO(101, "FRANQUEADO", "Franqueado", Tipo.ADICIONAL, true, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	FAMILIA_PRODUTO(102, "FAMILIA_PRODUTO", "Familia produto", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	CLUB_COTACAO(103, "CLUB_COTACAO", "Club cotacao", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	BOLETO(104, "BOLETO", "Boleto", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	WEB_DESKTOP(105, "WEB_DESKTOP", "Web desktop", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	VASILHAME(106, "VASILHAME", "Vasilhame", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	TEF_UNICO(107, "TEF_UNICO", "Tef unico", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	TEF_OUTROS(108, "TEF_OUTROS", "Tef outros", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	SHIPAY(109, "SHIPAY", "Shipay", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	PPLUS(110, "PPLUS", "Pplus", Tipo.UPGRADE, false, false, null, null, null, null, new Familia[]{Familia.PLUS}),
	PINBANK(111, "PINBANK", "Pinbank", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	KIT_INTELIGENTE(112, "KIT_INTELIGENTE", "Kit inteligente", Tipo.ADICIONAL, true, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_SELFPARKING(113, "INTEGRACAO_SELFPARKING", "Integracao selfparking", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_GOOMER(114, "INTEGRACAO_GOOMER", "Integracao goomer", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_GESTOR_MATRIZ(115, "INTEGRACAO_GESTOR_MATRIZ", "Integracao gestor matriz", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_ANOTA_AI(116, "INTEGRACAO_ANOTA_AI", "Integracao anota ai", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_ABRAHAO(117, "INTEGRACAO_ABRAHAO", "Integracao abrahao", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INCREMENTO_USUARIO_GNIO(118, "INCREMENTO_USUARIO_GNIO", "Incremento usuario gnio", Tipo.ADICIONAL, false, false, null, new IncrementoUsuario(), null, null, new Familia[]{Familia.GNIO}),
	GOURMET_SELF_SERVICE(119, "GOURMET_SELF_SERVICE", "Gourmet self service", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	EVLARIX(120, "EVLARIX", "Evlarix", Tipo.BASE, false, false, null, null, new ValidadorEvlarix(), null, new Familia[]{Familia.MANAGER}),
	EMULADOR_ECF(121, "EMULADOR_ECF", "Emulador ecf", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	CONTAGEM(122, "CONTAGEM", "Contagem", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	BI(123, "BI", "Bi", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	BANCO_ONLINE(124, "BANCO_ONLINE", "Banco online", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	ATACAREJO(125, "ATACAREJO", "Atacarejo", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	VALE_PRESENTE(126, "VALE_PRESENTE", "Vale presente", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	UNIPDVPLUS(127, "UNIPDVPLUS", "Unipdvplus", Tipo.ADICIONAL, false, false, null, null, new ValidadorUniPdvPlus(), null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	UNIPDV(128, "UNIPDV", "Unipdv", Tipo.BASE, false, false, null, null, new ValidadorUniPdv(), null, new Familia[]{Familia.MANAGER}),
	TEF_DISCADO(129, "TEF_DISCADO", "Tef discado", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	SAIDAVIP(130, "SAIDAVIP", "Saidavip", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	PROMOCAO_QUOTA(131, "PROMOCAO_QUOTA", "Promocao quota", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	PROMOCAO_COMBINACAO(132, "PROMOCAO_COMBINACAO", "Promocao combinacao", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	/**
	 * The MANAGER-family upgrade, and the only UPGRADE with an identifier, so its keys are
	 * recognised by IdentificadorPacoteManager rather than by prefix.
	 */
	PMANAGER(133, "PMANAGER", "Pmanager", Tipo.UPGRADE, false, false, new IdentificadorPacoteManager(), null, null, null, new Familia[]{Familia.MANAGER}),
	NFE_GESTAO(134, "NFE_GESTAO", "Nfe gestao", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	MONITORAMENTO_PDV(135, "MONITORAMENTO_PDV", "Monitoramento pdv", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	LIMITE_FORMA_PGMTO(136, "LIMITE_FORMA_PGMTO", "Limite forma pgmto", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	LIBERACAO_REMOTA(137, "LIBERACAO_REMOTA", "Liberacao remota", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_MERCADOLIVRE(138, "INTEGRACAO_MERCADOLIVRE", "Integracao mercadolivre", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_MAGENTO(139, "INTEGRACAO_MAGENTO", "Integracao magento", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	INTEGRACAO_MADEIRAMADEIRA(140, "INTEGRACAO_MADEIRAMADEIRA", "Integracao madeiramadeira", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	GESTAO_CUSTO_PRECO(141, "GESTAO_CUSTO_PRECO", "Gestao custo preco", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	ESTOQUE_TERCEIROS(142, "ESTOQUE_TERCEIROS", "Estoque terceiros", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	DELIVERYWEB(143, "DELIVERYWEB", "Deliveryweb", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	COCKPIT(144, "COCKPIT", "Cockpit", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	CIOT(145, "CIOT", "Ciot", Tipo.ADICIONAL, false, false, null, null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	ATUALIZACAO(146, "ATUALIZACAO", "Atualizacao", Tipo.ATUALIZACAO, false, false, new IdentificadorAtualizacao(), null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	/**
	 * The only constant whose identifier takes an argument, a string equal to its own prefix. It
	 * is also the only one with an identifier, an increment handler and a validator all set.
	 */
	INCREMENTO_USUARIO(147, "INCREMENTO_USUARIO", "Incremento usuario", Tipo.ADICIONAL, false, false, new IdentificadorIncrementoUsuario("INCREMENTO_USUARIO"), new IncrementoUsuario(), new ValidadorIncrementoUsuarioManager(), null, new Familia[]{Familia.MANAGER}),
	INCREMENTO_FILIAL(148, "INCREMENTO_FILIAL", "Incremento filial", Tipo.ADICIONAL, false, false, new IdentificadorIncrementoFilial(), new IncrementoFilial(), null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO}),
	FICHA_PRODUCAO(149, "FICHA_PRODUCAO", "Ficha producao", Tipo.ADICIONAL, false, false, new IdentificadorFichaProducao(), null, null, null, new Familia[]{Familia.MANAGER, Familia.PLUS, Familia.START, Familia.PLUS_START, Familia.GNIO});

	/**
	 * Kept private, so callers see the type only through the boolean queries below. ADICIONAL has
	 * no query of its own: it shows as isBase, isUpgrade and isAtualizacao all false while
	 * isAtivoParaCompra is true.
	 */
	private enum Tipo {
		BASE, UPGRADE, ATUALIZACAO, ADICIONAL, AGRUPADOR
	}

	private final Integer id;
	/**
	 * equalsPorChave compares this with String.equals, so every character and its case must match
	 * what LicencaCommonRN reports for a key. It plays no part in matching for products that have
	 * an identifier.
	 */
	private final String prefixo;
	private final String descricao;
	private final Tipo tipo;
	/**
	 * Plain flags, read back by isRequerCNPJ and isPerguntaFilial; nothing in this enum acts on
	 * them.
	 */
	private final boolean requerCNPJ;
	private final boolean perguntaFilial;
	/**
	 * Null for most constants. When set, it takes over key matching in equalsPorChave completely.
	 */
	private final InterfaceIdentificadorProdutoLicenca identificador;
	/**
	 * Optional helpers, null unless the constant passes one. The getters return them as they are,
	 * so callers must handle null.
	 */
	private final InterfaceIncrementoLicenca interfaceIncrementoLicenca;
	private final InterfaceValidadorLicenca validador;
	private final InterfacePropriedadeLicenca propriedade;
	/**
	 * Named in the singular but holds the whole read-only list that isPertenceNaFamilia and
	 * getFamilia both read.
	 */
	private final List<Familia> familia;

	/**
	 * Stores each argument unchanged. Helpers arrive already built, so every helper object exists
	 * from the moment the enum class initialises.
	 */
	private ProdutoLicenca(Integer id, String prefixo, String descricao, Tipo tipo, boolean requerCNPJ, boolean perguntaFilial,
			InterfaceIdentificadorProdutoLicenca identificador, InterfaceIncrementoLicenca interfaceIncrementoLicenca,
			InterfaceValidadorLicenca validador, InterfacePropriedadeLicenca propriedade, Familia[] familias) {
		this.id = id;
		this.prefixo = prefixo;
		this.descricao = descricao;
		this.tipo = tipo;
		this.requerCNPJ = requerCNPJ;
		this.perguntaFilial = perguntaFilial;
		this.identificador = identificador;
		this.interfaceIncrementoLicenca = interfaceIncrementoLicenca;
		this.validador = validador;
		this.propriedade = propriedade;
		// Arrays.asList wraps the array literal each constant passes, and the unmodifiable view
		// stops callers of getFamilia from changing it. A constant given an empty array would
		// belong to no family.
		this.familia = Collections.unmodifiableList(Arrays.asList(familias));
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * Returned as declared. For products with an identifier, this prefix does not decide whether a
	 * key belongs to them.
	 */
	public String getPrefixo() {
		return prefixo;
	}

	/**
	 * The families the product is sold in; the first one is the family of a base product.
	 */
	public List<Familia> getFamilia() {
		return familia;
	}

	public boolean isPertenceNaFamilia(Familia familia) {
		// The parameter shadows the field, hence this.familia. For example, SPED lists all five
		// families, so any of them gives true, while UNIPLUS lists only PLUS, so GNIO gives false.
		// A null argument gives false, since no constant's list holds a null.
		return this.familia.contains(familia);
	}

	public boolean isBase() {
		// UNIPLUS, MANAGER and MEI answer true, for example. Each BASE constant, like each UPGRADE
		// constant, lists exactly one family.
		return tipo == Tipo.BASE;
	}

	public boolean isUpgrade() {
		return tipo == Tipo.UPGRADE;
	}

	public boolean isAtualizacao() {
		return tipo == Tipo.ATUALIZACAO;
	}

	/**
	 * Updates and the grouping entry are not products that can be bought.
	 */
	public boolean isAtivoParaCompra() {
		return tipo != Tipo.ATUALIZACAO && tipo != Tipo.AGRUPADOR;
	}

	public boolean isRequerCNPJ() {
		return requerCNPJ;
	}

	public boolean isPerguntaFilial() {
		return perguntaFilial;
	}

	public InterfaceIncrementoLicenca getInterfaceIncrementoLicenca() {
		// Set for add-ons such as the user, branch and price-table increments. It is null for
		// every base product and for any other product without an increment handler.
		return interfaceIncrementoLicenca;
	}

	public InterfaceValidadorLicenca getValidador() {
		// Null unless the constant supplies a validator, as the SPED contribution, Enterprise,
		// EVDEMEX, EVLARIX, UNIPDV and INCREMENTO_USUARIO entries do.
		return validador;
	}

	public InterfacePropriedadeLicenca getPropriedade() {
		return propriedade;
	}

	/**
	 * True when the licence key belongs to this product. A null or empty key belongs to none, and
	 * the grouping entry is never the product of a key.
	 */
	public boolean equalsPorChave(String chaveAtivacao) {
		if (chaveAtivacao == null || chaveAtivacao.isEmpty() || tipo == Tipo.AGRUPADOR) {
			return false;
		}
		// An identifier's answer is final, with no fallback to the prefix when it returns false.
		// For example, START passes the key to IdentificadorStart and returns whatever it says.
		if (identificador != null) {
			return identificador.identificar(chaveAtivacao);
		}
		// Reached only by constants without an identifier. The prefix is the receiver, so a null
		// from getPrefixo makes equals return false instead of throwing. For example, for a key
		// whose extracted prefix is SPED, SPED returns true and SPED_CONTRIBUICOES returns false.
		return prefixo.equals(LicencaCommonRN.getInstance().getPrefixo(chaveAtivacao));
	}
}
