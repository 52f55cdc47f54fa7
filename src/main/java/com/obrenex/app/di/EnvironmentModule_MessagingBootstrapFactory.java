/*
 * Supplies a MessagingBootstrap from EnvironmentModule.INSTANCE with no inputs. create returns the
 * one stateless instance kept in InstanceHolder, which the JVM builds on first access. get calls
 * the module method again on each call.
 */
package com.obrenex.app.di;

import com.obrenex.domain.messaging.MessagingBootstrap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentModule_MessagingBootstrapFactory implements Factory<MessagingBootstrap> {
  @Override
  public MessagingBootstrap get() {
    return messagingBootstrap();
  }

  public static EnvironmentModule_MessagingBootstrapFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessagingBootstrap messagingBootstrap() {
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.INSTANCE.messagingBootstrap());
  }

  private static final class InstanceHolder {
    static final EnvironmentModule_MessagingBootstrapFactory INSTANCE = new EnvironmentModule_MessagingBootstrapFactory();
  }
}
