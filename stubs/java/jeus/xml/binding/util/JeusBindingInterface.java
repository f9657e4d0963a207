// Stand-in for the JEUS server: the root beans of configuration files other than domain.xml (accounts, policies).
package jeus.xml.binding.util;

public interface JeusBindingInterface {
}
