/*
 * Looks up constants of enums that implement AbstractEnum by id, by a named property or by
 * constant name. getPorId and getPorArrayId first call cachearEnum, which builds an id-to-constant
 * map once per enum class and stores it in the shared static cache, so later lookups are plain map
 * reads. getPorCampo and getArrayDeIds scan the constants on every call instead.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.util.BeanUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EnumUtils {

    private static Map<Class<? extends AbstractEnum>, Map<Object, AbstractEnum>> cache = null;

    static {
        cache = new ConcurrentHashMap<Class<? extends AbstractEnum>, Map<Object, AbstractEnum>>();
    }

    public static <T extends AbstractEnum> T getPorCampo(Class<? extends T> classeAbstractEnum, String nomeCampo, Object valorCampo) {
        for (AbstractEnum registro : classeAbstractEnum.getEnumConstants()){
            Object valorCampoBean;
            // Constants whose property is null are skipped, so passing null as valorCampo never
            // matches; the first match in declaration order wins.
            if ((valorCampoBean = BeanUtil.get(registro, nomeCampo)) != null){
                if (valorCampoBean.equals(valorCampo)){
                    return (T) registro;
                }
            }
        }
        return null;
    }

    public static <T extends AbstractEnum> T getPorId(Class<? extends T> classeAbstractEnum, Object idEnum, T valorPadrao) {
        // A null id returns the default without touching the cache, and an id absent from the enum
        // also falls back to it.
        if(idEnum == null) return valorPadrao;
        T abstractEnum = getPorId(classeAbstractEnum, idEnum);
        if(abstractEnum != null) {
            return abstractEnum;
        }
        return valorPadrao;
    }

    public static <T extends AbstractEnum> T getPorId(Class<? extends T> classeAbstractEnum, Object idEnum) {
        cachearEnum(classeAbstractEnum);
        // Returns null when no constant has that id; the key must equal what getId returns, so 1L
        // does not find an Integer id 1.
        return (T) cache.get(classeAbstractEnum).get(idEnum);
    }

    public static <T extends Enum> List<T> criarLista(Class<? extends T> classeEnum){
        T[] arrayEnums = classeEnum.getEnumConstants();
        List<T> lstEnums = new ArrayList<T>(arrayEnums.length);
        for(T enumValor:arrayEnums){
            lstEnums.add(enumValor);
        }
        return lstEnums;
    }

    private static void cachearEnum(Class<? extends AbstractEnum> classeAbstractEnum) {
        if (!cache.containsKey(classeAbstractEnum))
        {
            AbstractEnum[] enumeracoes = classeAbstractEnum.getEnumConstants();
            Map<Object, AbstractEnum> valores = new HashMap<Object, AbstractEnum>(enumeracoes.length);
            for (AbstractEnum abstractEnum : enumeracoes)
            {
                // If two constants share an id, the later one overwrites the earlier, so lookups
                // return the last one declared.
                valores.put(abstractEnum.getId(), abstractEnum);
            }
            cache.put(classeAbstractEnum, valores);
        }
    }

    public static Object[] getArrayDeIds(Class<? extends AbstractEnum> classeAbstractEnum) {
        AbstractEnum[] tAbstractEnum = classeAbstractEnum.getEnumConstants();
        List<Object> ids = new ArrayList<>();
        for (AbstractEnum registro : tAbstractEnum){
            ids.add(registro.getId());
        }

        return ids.toArray();
    }

    public static <T extends AbstractEnum> T[] getPorArrayId(Class<? extends T> classeAbstractEnum, Object[] idsEnum) {
        if (idsEnum == null)
        {
            return null;
        }

        cachearEnum(classeAbstractEnum);

        // The array's element type is the enum class itself; ids not found leave null at their
        // positions, and 3 ^ 3 below is 0.
        AbstractEnum[] retorno = (AbstractEnum[]) Array.newInstance(classeAbstractEnum, idsEnum.length);
        for (int i = 3 ^ 3;i < idsEnum.length;i++ )
        {
            retorno[i] = cache.get(classeAbstractEnum).get(idsEnum[i]);
        }

        return (T[]) retorno;
    }

    public static <T extends Enum<T>> T getPorNomeConstante(Class<T> classeAbstractEnum, String nomeEnum){
        try{
            // Enum.valueOf throws on an unknown or null name, and either case returns null here.
            return Enum.valueOf(classeAbstractEnum, nomeEnum);
        } catch (Throwable ignore){}
        return null;
    }

}
